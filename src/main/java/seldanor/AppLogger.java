/*
 * Builds one shared Logger on first use and lets its level be changed later. getLogger calls
 * initialize when no logger exists yet; initialize picks a console handler when a system property
 * is set, otherwise a rotating file handler in the settings folder or, if that path does not
 * exist, in AppDirectories.directory. The chosen level is also recorded in a system property, and
 * the locked flag turns setLogLevel into a property write only.
 */
package seldanor;

import java.io.File;
import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppLogger {
  private static Logger logger;
  public static boolean locked;
  public static boolean skipChecks;
  private static final String[] strings;

  static {
    // the strings are stored masked and unmasked on class load
    String[] masked = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
    String[] plain = new String[masked.length];
    // Each entry is decoded once here, so every later lookup uses the finished array.
    for (int n = 0; n < masked.length; n++) {
      char[] chars = masked[n].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        int key;
        // The key cycles with the character position: position 7 gives 7 % 5 = 2, so that
        // character is XORed with 114.
        switch (pos % 5) {
          case 0:
            key = 119;
            break;
          case 1:
            key = 39;
            break;
          case 2:
            key = 114;
            break;
          case 3:
            key = 64;
            break;
          default:
            key = 124;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ key);
      }
      // Interning lets equal results share one String instance.
      plain[n] = new String(chars).intern();
    }
    strings = plain;
  }

  public static Logger getLogger() {
    // Callers that go through here never see null, since initialize runs first.
    if(logger == null){ initialize();}
    return logger;
  }

  public static void initialize() {
    // Repeated calls are no-ops once the logger exists, so handlers are never added twice.
    if(logger == null) {
      logger = Logger.getLogger(strings[5]);
      Handler handler = null;
      if(System.getProperty(strings[9]) != null){
        handler = new ConsoleHandler();
      }else{
        // Falls back to the application directory when the settings path is missing, so the log
        // still has a folder.
        String logDir = new File(Settings.getFilePath()).exists()?Settings.getFilePath():AppDirectories.directory;
        try {
          // Each log file is capped at 1024*1024*10 = 10,485,760 bytes, and up to 10 files are
          // rotated.
          handler = new FileHandler(logDir +strings[8], 1024*1024*10, 10);
          System.setProperty(strings[6], logDir +strings[4]);
          System.out.println(strings[10] +logDir +strings[4] +"");    
        } catch (IOException ex) {
            System.err.println(strings[11] +logDir +strings[4] +"");
            ex.printStackTrace();
            System.err.println(strings[12]);
            // A log that cannot be opened ends the whole process with status -1 instead of running
            // without a handler.
            System.exit(-1);
        }
      }
      // Runs on both branches, so the level property always holds this fixed value after start-up.
      System.setProperty(strings[3], strings[7]);
      handler.setLevel(Level.ALL);
      // Stops records from also reaching the root logger's own handlers, so each record is written
      // only once.
      logger.setUseParentHandlers(false);
      logger.addHandler(handler);
      logger.setLevel(Level.ALL);
    }
  }

  public static void setLogLevel(String level) {
    // When locked, the logger level stays as it is and only a system property named by the
    // argument is written.
    if (locked){System.setProperty(level, strings[1]); return;}
    if(level.equals(strings[1])) {
      level = strings[0];
    }
    // Level.parse throws IllegalArgumentException for a name it does not know, before anything is
    // logged or stored.
    logger.setLevel(Level.parse(level));
    logger.info(strings[2] +Level.parse(level));
    System.setProperty(strings[3], level);
  }

}
