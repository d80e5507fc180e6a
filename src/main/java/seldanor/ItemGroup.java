/*
 * Holds a name, type and description plus an ordered list of ElementData points, and renders them
 * as text. toString builds a header from the three fields joined with prefix strings, then appends
 * each point on its own line.
 */
package seldanor;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of data points.
 */
public class ItemGroup {
   public String name;
   public String type;
   public String description;


   void addItem( ElementData point) {
      items.add( point);
   }

   public String toString() {

      // When GeoPoint2.callCount is non-zero, the loop below stops after appending the first
      // point.
      boolean tryAgain = GeoPoint2.callCount != 0;

      String s = strings[0] + name + strings[1] + type
            + strings[2] + description;

      for( ElementData point : items) {
         s = s + "\n" + point;
         if( tryAgain) { break; }
      }

      return s;
   }

   /**
    * Because XOR with the same position-dependent key undoes itself, running decode twice returns
    * the input, and interning lets equal results share one instance.
    */
   private static String decode( String encoded) {
      // Strings are stored XOR-encoded with a five-value key.
      char[] chars = encoded.toCharArray();
      for( int i=0; i<chars.length; ++i) {
         int key;
         switch( i % 5) {
            case 0:
               key = 104;
               break;
            case 1:
               key = 8;
               break;
            case 2:
               key = 46;
               break;
            case 3:
               key = 112;
               break;
            default:
               key = 41;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String( chars).intern();
   }

   /**
    * Kept in insertion order; addItem appends without checking for null or duplicates.
    */
   public List<ElementData> items = new ArrayList<ElementData>();
   private static final String[] strings = new String[] {
       decode( ""),
       decode( ""),
       decode( "")
   };
}
