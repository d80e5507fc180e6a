/*
 * Percent-encodes strings for URLs and decodes them through the JDK decoder. The static block
 * fills a shared set of characters that pass through unchanged and fixes the default charset. The
 * three-argument encode does all the encoding and the other overloads route into it or into the
 * decoder. Runs of other characters become bytes in the chosen charset, written as %XX pairs.
 */
package seldanor;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

public class UrlCodec
{
  /**
   * Indexed by char code, it holds a-z, A-Z, 0-9, '-', '_', '.' and '*', plus the space bit, which
   * each encode call sets or clears before reading.
   */
  static BitSet safeChars = null;
  /**
   * Copied once at class load, so a later change to the source field is not seen here.
   */
  static String charsetName = null;
  
  static
  {
	// XOR-decodes the message for a missing charset name
	char[] chars = "".toCharArray();
	for (int m = 0; m < chars.length; m++)
	{
	  int i;
	  switch (m % 5)
	  {
	  case 0: 
	    i = 0x71;
	    break;
	    
	  case 1: 
	    i = 0x6D;
	    break;
	    
	  case 2: 
	    i = 0x38;
	    break;
	    
	  case 3: 
	    i = 0x10;
	    break;
	    
	  default: 
	    i = 0x4B;
	    break;
	  }
	  chars[m] = (char) (chars[m] ^ i);
	}
	
	// This assignment is legal even though the field is declared at the end of the class, because
	// a static initializer may assign a later static field by its simple name.
	missingCharsetMessage = new String(chars).intern();
	
    safeChars = new BitSet(256);
    for (int i = 97; i <= 122; i++) {
      safeChars.set(i);
    }
    for (int m = 65; m <= 90; m++) {
      safeChars.set(m);
    }
    for (int j = 48; j <= 57; j++) {
      safeChars.set(j);
    }
    safeChars.set(45);
    safeChars.set(95);
    safeChars.set(46);
    safeChars.set(42);
    charsetName = AppDirectories.defaultCharset;
  }
  
  @Deprecated
  public static String encode(String s)
  {
    // Any UnsupportedEncodingException is swallowed and null is returned, so callers must check
    // for null.
    String encoded = null;
    try
    {
      encoded = encode(s, charsetName);

    }
    catch (UnsupportedEncodingException e) {}
    
    return encoded;
  }
  
  @Deprecated
  public static String decode(String s)
  {
    String decoded = null;
    try
    {
      decoded = decode(s, charsetName);

    }
    catch (UnsupportedEncodingException e) {}
    
    return decoded;
  }
  
  public static String encode(String s, String charsetName)
    throws UnsupportedEncodingException
  {
    return encode(s, charsetName, false);
  }
  
  public static String decode(String s, String charsetName)
    throws UnsupportedEncodingException
  {
    return java.net.URLDecoder.decode(s, charsetName);
  }
  
  public static String encode(String s, String charsetName, boolean asPlus)
    throws UnsupportedEncodingException
  {
	  boolean changed = false;
	  // A null s throws NullPointerException here, before the charset is checked.
	  StringBuilder out = new StringBuilder(s.length());
	  CharArrayWriter writer = new CharArrayWriter();
	  if (charsetName == null) {
	    throw new NullPointerException(missingCharsetMessage);
	  }
	  
	  // A space counts as safe (and is written as '+') only when asPlus is false
	  if (asPlus) {
	    safeChars.clear(32);
	  } else {
	    safeChars.set(32);
	  }
	      
	  Charset charset;
	  try
	  {
		  // Both lookup failures become UnsupportedEncodingException, the only checked exception
		  // callers handle.
		  charset = Charset.forName(charsetName);
	  }
	  catch (IllegalCharsetNameException e)
	  {
	      throw new UnsupportedEncodingException(charsetName);
	  }
	  catch (UnsupportedCharsetException e)
	  {
	      throw new UnsupportedEncodingException(charsetName);
	  }
	  
	  int i = 0;
	  while (i < s.length())
	  {
	    char c = s.charAt(i);
	    if (safeChars.get(c))
	    {
	      if (c == 32)
	      {
	        c = '+';
	        changed = true;
	      }
	      out.append(c);
	      i++;
	    }
	    else
	    {
	      // Gathers the whole run of unsafe characters so they are converted to bytes together;
	      // the loop condition also loads the next character into c.
	      do
	      {
	        writer.write(c);
	        // A high surrogate is kept together with its low surrogate
	        if (c >= 55296 && c <= 56319 && i + 1 < s.length())
	        {
	          char low = s.charAt(i + 1);
	          if (low >= 56320 && low <= 57343)
	          {
	            writer.write(low);
	            i++;
	          }
	        }
	        i++;
	      }
	      while (i < s.length() && !safeChars.get(c = s.charAt(i)));
	      writer.flush();
	             
	      byte[] bytes = new String(writer.toCharArray()).getBytes(charset);
	      for (int n = 0; n < bytes.length; n++)
	      {
	        out.append('%');
	        // The mask drops sign extension: byte 0xC3 is -61, -61 >> 4 is -4 and -4 & 0xF is 12,
	        // giving 'c', which subtracting 32 turns into 'C', so UTF-8 "é" becomes "%C3%A9".
	        char digit = Character.forDigit(bytes[n] >> 4 & 0xF, 16);
	        if (Character.isLetter(digit)) {
	          digit -= 32;
	        }
	        out.append(digit);
	        digit = Character.forDigit(bytes[n] & 0xF, 16);
	        if (Character.isLetter(digit)) {
	          digit -= 32;
	        }
	        out.append(digit);
	      }
	      writer.reset();
	      changed = true;
	    }
	  }
	  // When nothing was escaped or replaced, s itself is returned instead of a new string.
	  return changed ? out.toString() : s;
  }
  
  private static final String missingCharsetMessage;
}
