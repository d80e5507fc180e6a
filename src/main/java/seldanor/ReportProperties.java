/*
 * Map of two string entries filled once from the owner's settings when constructed; later changes
 * to those settings are not reflected, since the map holds its own copies of the strings.
 */
package seldanor;

import java.util.HashMap;

class ReportProperties extends HashMap<String,String> {
  final AppConfig owner; 
  private static final String[] strings;

  ReportProperties(AppConfig owner) {
    super();
    this.owner=owner; 
    // Concatenating with an empty string stores the value in its text form, which the String-typed
    // map requires.
    this.put(strings[1],this.owner.getSettings().value+""); 
    this.put(strings[0],this.owner.getSettings().text);
  }


  /**
   * Decodes the two key strings once on class load, XORing each character with a key picked by
   * position % 5.
   */
  static
  {
    // the strings are stored masked and unmasked on class load
    String[] masked={"",""};
    String[] plain=new String[masked.length];
    for(int n=0;n<masked.length;n++){
      char[] cryptChars=masked[n].toCharArray();
      for(int cryptPos=0;cryptPos<cryptChars.length;cryptPos++){
        int charKey;
        switch(cryptPos%5){
          case 0: charKey=123; break;
          case 1: charKey=86; break;
          case 2: charKey=124; break;
          case 3: charKey=112; break;
          default: charKey=43; break;
        }
        cryptChars[cryptPos]=(char)(cryptChars[cryptPos]^charKey);
      }
      plain[n]=new String(cryptChars).intern();
    }
    strings=plain;
  } 

 
}
