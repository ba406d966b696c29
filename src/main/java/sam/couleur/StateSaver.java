/*
 * Holds one static byte array shared through the class.
 */
package sam.couleur;

public class StateSaver {

    static byte[] bytes;
}
