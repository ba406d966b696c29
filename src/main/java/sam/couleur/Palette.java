/*
 * Holds six colour strings for one palette, set by the constructor and read back through matching
 * getters; nothing here checks or parses their format.
 */
package sam.couleur;

public class Palette {

    String colora,colorb,colorc,colord,colore,colorf;

    public Palette(String colora,String colorb,String colorc,String colord,String colore,String colorf){
        this.colora=colora;
        this.colorb=colorb;
        this.colorc=colorc;
        this.colord=colord;
        this.colore=colore;
        this.colorf=colorf;
    }

    public String getColora() {
        return colora;
    }

    public String getColorb() {
        return colorb;
    }

    public String getColorc() {
        return colorc;
    }

    public String getColord() {
        return colord;
    }

    public String getColore() {
        return colore;
    }

    public String getColorf() {
        return colorf;
    }
}
