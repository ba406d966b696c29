/*
 * Holds a fixed catalog of color palettes and hands it out as one shared list. The list lives in a
 * static field and stays empty until the first call to getListOfPalletes, which runs init to
 * append every palette in declaration order; later calls return the same list object. Each palette
 * is built from six hex color strings written with a leading "#", and the order of the additions
 * fixes each palette's index in the list.
 */
package sam.couleur;

import java.util.ArrayList;

/**
 * Has only static members, so callers use the class directly; creating an instance would give no
 * separate state.
 */
public class ColorData{
    /**
     * Package-private and static, so code in this package can reach it directly, but read that way
     * it may still be empty, because nothing fills it until getListOfPalletes runs.
     */
    static ArrayList<Palette> listOfPalletes = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so adding, removing or reordering entries through
     * the result changes what every later caller sees. If a caller empties it, the next call sees
     * isEmpty as true and runs init again, refilling all 70 palettes. If a caller leaves even one
     * entry, init is skipped and the catalog stays partial.
     */
    public static ArrayList<Palette> getListOfPalletes() {
        // Fill the list only once so repeated calls don't add duplicate palettes
        if (listOfPalletes.isEmpty()) {
            // On the first call the list has size 0, so init runs and the size becomes 70. On the
            // second call the size is 70 and this branch is skipped.
            init();
        }
        return listOfPalletes;
    }

    /**
     * Appends without checking, so calling it on a non-empty list would add a second copy of every
     * palette; the isEmpty check in getListOfPalletes is the only guard.
     */
    private static void init(){
        // This first add lands at index 0 and each later add takes the next index, so the final
        // add in this method ends up at index 69.
        listOfPalletes.add(new Palette("#efc6d0" , "#f6a5b7" , "#f48ea6" , "#f16384" , "#f05174" , "#e9305c"));
        listOfPalletes.add(new Palette("#f48789" , "#fdcc99" , "#ffefbb" , "#dc77aa" , "#ed4599" , "#d35057"));
        listOfPalletes.add(new Palette("#fff4ee" , "#fee7db" , "#fddac8" , "#fccdb5" , "#fbc0a3" , "#f8aa8b"));
        listOfPalletes.add(new Palette("#b8ded3" , "#f7a6b2" , "#f7c297" , "#ffecb7" , "#91d1d7" , "#93b1d6"));
        listOfPalletes.add(new Palette("#fadbe0" , "#eaadbd" , "#b88a9f" , "#876880" , "#554562" , "#4b3263"));
        listOfPalletes.add(new Palette("#efa0a4" , "#f48788" , "#e8696a" , "#d75b5b" , "#c24c4c" , "#b93f40"));
        listOfPalletes.add(new Palette("#56c0a5" , "#349988" , "#98d6d0" , "#87cbbb" , "#4bc0b5" , "#23a394"));
        listOfPalletes.add(new Palette("#442255" , "#ab5566" , "#ee9977" , "#ffddaa" , "#9a6688" , "#9a4780"));
        listOfPalletes.add(new Palette("#666a86" , "#858fc1" , "#788aa2" , "#587ba0" , "#93b6b1" , "#a4dad1"));
        // Hex digits are uppercase from this palette on, while earlier ones are lowercase. The
        // strings go to Palette exactly as written, and this palette's first, third and fifth
        // entries match the second palette's first three apart from letter case.
        listOfPalletes.add(new Palette("#F48789" , "#EF575E" , "#FDCC99" , "#F9A35D" , "#FFEFBB" , "#F7D473"));
        listOfPalletes.add(new Palette("#F1825A" , "#C2625A" , "#9B413D" , "#92435A" , "#922F51" , "#63225A"));
        listOfPalletes.add(new Palette("#86411D" , "#E6AB25" , "#B47E2B" , "#CDBB2C" , "#EFE120" , "#C55E28"));
        listOfPalletes.add(new Palette("#561211" , "#823C33" , "#7A5956" , "#EAD0CF" , "#AF795D" , "#914E29"));
        listOfPalletes.add(new Palette("#DDEFE0" , "#A1D9D1" , "#70CCD8" , "#55C5CB" , "#21BDC4" , "#16B4D7"));
        listOfPalletes.add(new Palette("#ED5665" , "#F6AC5B" , "#7B52A1" , "#36BFC3" , "#DD0A85" , "#19B294"));
        listOfPalletes.add(new Palette("#702B8D" , "#BB499B" , "#15BDC6" , "#20407B" , "#0A1932" , "#ED2690"));
        listOfPalletes.add(new Palette("#EBEA6E" , "#F89A1C" , "#ED2024" , "#FBAC18" , "#FCEE1D" , "#6ABD45"));
        listOfPalletes.add(new Palette("#ED2A24" , "#CC3332" , "#EE5823" , "#F2AC1D" , "#F89A1C" , "#A53F23"));
        listOfPalletes.add(new Palette("#7FCAAC" , "#5BC2AE" , "#0DB28D" , "#6AC9CF" , "#5CCBF0" , "#66C5B1"));
        listOfPalletes.add(new Palette("#8183BF" , "#FAF28C" , "#9EDAE6" , "#EAEB8A" , "#9DD6C2" , "#6FCACA"));
        listOfPalletes.add(new Palette("#9DCF7A" , "#F48789" , "#DC93C0" , "#F99C3C" , "#68CDED" , "#B84499"));
        listOfPalletes.add(new Palette("#592D8E" , "#7E2987" , "#C92F92" , "#482C7F" , "#5954A4" , "#392263"));
        listOfPalletes.add(new Palette("#94D3C4" , "#87CDAA" , "#7FCBB5" , "#74A7B1" , "#94AEDA" , "#C3E6DF"));
        listOfPalletes.add(new Palette("#672D42" , "#884453" , "#9D6577" , "#B68582" , "#FADBE0" , "#EAADBD"));
        listOfPalletes.add(new Palette("#9B785D" , "#BB9E84" , "#F8DAB5" , "#89CFB8" , "#DDABCF" , "#F8BFD8"));
        listOfPalletes.add(new Palette("#B81E45" , "#E14283" , "#E87FAF" , "#F492B5" , "#F5B1CF" , "#FAD1E3"));
        listOfPalletes.add(new Palette("#C0E3D3" , "#A1D7BF" , "#7DC9A6" , "#5CBF8F" , "#44BA82" , "#0E9B54"));
        listOfPalletes.add(new Palette("#E2D9E9" , "#D4BDDB" , "#B892BA" , "#A66A9E" , "#673258" , "#B63A95"));
        listOfPalletes.add(new Palette("#F499C1" , "#F6A4B3" , "#F9B29A" , "#FCBE80" , "#FFCC66" , "#E07239"));
        listOfPalletes.add(new Palette("#F9BBC0" , "#F49AA0" , "#F26667" , "#F04F5A" , "#E6344E" , "#D81E41"));
        listOfPalletes.add(new Palette("#C6A486" , "#997A5D" , "#CDA985" , "#7B5C40" , "#301B0E" , "#A86127"));
        listOfPalletes.add(new Palette("#B5A89E" , "#DCD0B9" , "#D2A87F" , "#E4DADE" , "#DDB47E" , "#EDDBAD"));
        listOfPalletes.add(new Palette("#E9E612" , "#FEDA00" , "#FDC010" , "#C9930D" , "#F47721" , "#ED2024"));
        listOfPalletes.add(new Palette("#98D8E2" , "#9DCE73" , "#F89F6D" , "#FBF17D" , "#D79BC5" , "#D9559F"));
        listOfPalletes.add(new Palette("#38677F" , "#3D9485" , "#51B77B" , "#8AC975" , "#C9E19D" , "#B6D438"));
        listOfPalletes.add(new Palette("#FAF39C" , "#FBE293" , "#FAD3A2" , "#F9B3A1" , "#F69389" , "#BEDEA7"));
        listOfPalletes.add(new Palette("#F9F3A4" , "#C8A88D" , "#A97F89" , "#7F6B8D" , "#585C7E" , "#644E4E"));
        listOfPalletes.add(new Palette("#41908E" , "#28577A" , "#1A3B60" , "#384F82" , "#436BB0" , "#3E83C1"));
        listOfPalletes.add(new Palette("#F4D1E4" , "#E5C2DC" , "#D6B5D6" , "#BFB1D7" , "#AEA0CE" , "#9695C9"));
        listOfPalletes.add(new Palette("#FDC75F" , "#F89C51" , "#F37354" , "#EF4141" , "#F26332" , "#E04126"));
        listOfPalletes.add(new Palette("#FAEAEA" , "#F1D7E8" , "#E5C8C7" , "#FAE5E5" , "#F8D3D3" , "#FAC2C3"));

        // The blank line above does not start a new list; this add continues the same sequence at
        // index 41, after the 41 palettes before it.
        listOfPalletes.add(new Palette("#1E3932" , "#EF4F78" , "#F6AAC4" , "#E2E549" , "#2C3C79" , "#43B3C1"));
        listOfPalletes.add(new Palette("#F8F7D1" , "#FEE64B" , "#76CBC4" , "#E01271" , "#F05556" , "#00697B"));
        listOfPalletes.add(new Palette("#FDD5B6" , "#FAF2D2" , "#F1F2B7" , "#C3C74E" , "#96A44C" , "#FDC98E"));
        listOfPalletes.add(new Palette("#FCBF91" , "#DD4532" , "#009999" , "#CF792B" , "#660A34" , "#9F2F48"));
        listOfPalletes.add(new Palette("#5181C2" , "#19B2D9" , "#ECEFA6" , "#FFD94C" , "#F68842" , "#F1574A"));
        listOfPalletes.add(new Palette("#F36F5F" , "#F05557" , "#EF3D4E" , "#EE2A47" , "#EE1E3F" , "#EC4B6A"));
        listOfPalletes.add(new Palette("#99D4BF" , "#95CD87" , "#53BD8E" , "#1C73A9" , "#242F65" , "#FBF49B"));
        listOfPalletes.add(new Palette("#F1EE87" , "#DAE120" , "#BBD631" , "#BFD855" , "#CFE077" , "#F0E99C"));
        listOfPalletes.add(new Palette("#F6AC5B" , "#D79150" , "#B8784A" , "#9A5E43" , "#79443C" , "#572314"));
        listOfPalletes.add(new Palette("#36A88F" , "#F15B3C" , "#E5ECA3" , "#6A243E" , "#1C3664" , "#F26B73"));
        listOfPalletes.add(new Palette("#400E2C" , "#D5B92B" , "#C8892C" , "#C8502A" , "#47BB8A" , "#1A124C"));
        listOfPalletes.add(new Palette("#BF4358" , "#F47F72" , "#F3C693" , "#FFF097" , "#EC729D" , "#F7CB77"));
        listOfPalletes.add(new Palette("#77C9AE" , "#68C9CD" , "#9998CB" , "#AC6EAE" , "#C457A1" , "#F0A173"));
        listOfPalletes.add(new Palette("#9880BB" , "#B3E0F8" , "#BDE3DE" , "#FEF3DA" , "#FCD2C2" , "#F8BDD4"));
        listOfPalletes.add(new Palette("#EE3458" , "#F58120" , "#F9CB0F" , "#B2D235" , "#66C290" , "#89CC9C"));
        listOfPalletes.add(new Palette("#F4795A" , "#EF4769" , "#C04991" , "#3E2160" , "#1A1C42" , "#EF4444"));
        listOfPalletes.add(new Palette("#C5547D" , "#F6B740" , "#FFD756" , "#E7EEB1" , "#ACD8A9" , "#E18351"));
        listOfPalletes.add(new Palette("#022828" , "#6AC28E" , "#199B8E" , "#FEC246" , "#A75D26" , "#C5547D"));
        listOfPalletes.add(new Palette("#F5A0C5" , "#F0E46C" , "#97BAE2" , "#ABD58D" , "#D48F54" , "#FEE992"));
        listOfPalletes.add(new Palette("#FACEDD" , "#F7B7CE" , "#F499B9" , "#F388AD" , "#EF84A5" , "#D25C92"));
        listOfPalletes.add(new Palette("#F9F398" , "#F7A9AB" , "#C7E9EE" , "#C3B7DB" , "#CEE6BD" , "#E0ABCE"));
        listOfPalletes.add(new Palette("#8CA9B8" , "#7497AA" , "#5E8498" , "#405A68" , "#314550" , "#223038"));
        listOfPalletes.add(new Palette("#A5D7BB" , "#6AC1A8" , "#35A195" , "#007E7E" , "#86ADAE" , "#667F91"));
        listOfPalletes.add(new Palette("#FCC196" , "#FED093" , "#FFDF91" , "#B8C692" , "#71AD92" , "#5599A9"));
        // Shares its last color with the palette above; duplicates across palettes are kept, since
        // nothing here checks for repeated values.
        listOfPalletes.add(new Palette("#553388" , "#9760A8" , "#7059A6" , "#5858A6" , "#556699" , "#5599A9"));
        listOfPalletes.add(new Palette("#F6D4C2" , "#F9B3A7" , "#F69691" , "#F37475" , "#D46078" , "#BE4E75"));
        listOfPalletes.add(new Palette("#D6B0D3" , "#AD91C4" , "#8876B6" , "#5F60AB" , "#475BA1" , "#97588D"));
        listOfPalletes.add(new Palette("#AED8A8" , "#94C798" , "#7DB288" , "#6BA578" , "#89C8C1" , "#6894A5"));
        // Last add, at index 69, giving the list its 70 entries.
        listOfPalletes.add(new Palette("#DBB8D8" , "#DCA3CA" , "#DD89B7" , "#D4758D" , "#AE547E" , "#B95AA2"));

    }
}
