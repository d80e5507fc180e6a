/*
 * Asks a remote server whether a newer version exists and shows the result on a shared toolbar
 * action. checkRemote builds a query URL from the preference base URL and the product, version and
 * license details, then connects. On a 200 or 401 reply it decrypts a header with an RSA private
 * key and compares it with the request values; a 401 or a mismatch starts a PreferenceCleaner. It
 * then reads the version, tooltip and label headers, compares the four version numbers, and fills
 * or clears toolbarAction. All constant text comes from the strings table, which the static
 * initializer builds before it creates toolbarAction.
 */
package seldanor;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.swing.ImageIcon;

public class LicenseChecker
{
  /**
   * Table of constant text, filled once by the static initializer; every header name, URL part and
   * algorithm name below is indexed from it.
   */
  private static final String[] strings;
  /**
   * Shared toolbar action whose label and tooltips checkRemote sets when an update exists and
   * clears otherwise.
   */
  public static final DialogAction2 toolbarAction;

  public static void runCheckAsync(String product, String version, int major, int minor, int patch, int build, String encodedCommunity, String encodedAgent)
  {
    // Hands every argument unchanged to a new ConnectTask and calls execute on it.
    new ConnectTask(product, version, major, minor, patch, build, encodedCommunity, encodedAgent).execute();
  }

  private static boolean checkRemote(String product, String version, int major, int minor, int patch, int build, String encodedCommunity, String encodedAgent)
  {
    // Stays false unless the remote version compares newer; every failure path returns this value.
    boolean updated = false;
    HttpURLConnection conn = null;
    Proxy proxy = Proxy.NO_PROXY;

    // without a product name, fall back to the one of the current mode
    if (product == null)
      product = AppDirectories.TEST_MODE ? strings[4] : AppDirectories.RELEASE_MODE ? strings[12] : strings[22];

    try
    {
      // This is a static setting, so it applies to every HttpURLConnection in the JVM, not only
      // this one.
      HttpURLConnection.setFollowRedirects(true);
      // Defaults to an empty string, so both the URL and the expected answer still form when no
      // username is stored.
      String encodedUsername = LicenseManager.getInstance().getStringOrDefault(strings[21], "");
      String baseUrl = Preferences2.getBaseUrl();
      baseUrl += strings[14] + UrlCodec.encode(product);
      baseUrl += strings[0] + UrlCodec.encode(version);
      // The numbers are joined without separators, e.g. 1, 2, 3, 4 gives "1234".
      baseUrl += strings[19] + UrlCodec.encode(major + "" + minor + "" + patch + "" + build);
      baseUrl += strings[2] + UrlCodec.encode(encodedCommunity);
      baseUrl += strings[23] + UrlCodec.encode(encodedAgent);
      baseUrl += strings[9] + UrlCodec.encode(encodedUsername);
      URL url = new URL(baseUrl);

      conn = (HttpURLConnection)url.openConnection(proxy);
      conn.setRequestProperty(strings[17], MainFrame.userAgent);
      conn.setConnectTimeout(Preferences2.getTimeout());
      conn.setReadTimeout(Preferences2.getTimeout());
      conn.setUseCaches(false);
      conn.connect();
      int status = conn.getResponseCode();
      String statusText = conn.getResponseMessage();

      // A 401 is handled like a 200 here, so update headers are still read after the cleaner
      // starts.
      if ((status == 200) || (status == 401))
      {
        String headerBase64Key = conn.getHeaderField(strings[1]);

        if (headerBase64Key != null)
        {
          String algorithm = strings[16];
          KeyFactory kf = KeyFactory.getInstance(algorithm);
          byte[] keyBytes = Base64Codec.decode(strings[6]);
          PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
          RSAPrivateKey pvtKey = (RSAPrivateKey)kf.generatePrivate(keySpec);

          Cipher cipher = Cipher.getInstance(strings[27]);
          // Mode 2 is Cipher.DECRYPT_MODE.
          cipher.init(2, pvtKey);
          byte[] serverInputData = Base64Codec.decode(headerBase64Key);
          byte[] outData = cipher.doFinal(serverInputData);
          headerBase64Key = new String(outData);
        }

        // an unauthorized reply or a missing or mismatching answer starts the cleaner
        if ((status == 401) || (headerBase64Key == null) || !headerBase64Key.equals(product + "" + version + "" + major + "" + minor + "" + patch + "" + build + "" + encodedCommunity + "" + encodedUsername))
        {
          PreferenceCleaner preferenceCleaner = new PreferenceCleaner();
          preferenceCleaner.start();
        }

        // With a nonzero build the header name ends in a fixed suffix; otherwise it ends in the
        // product name with its spaces replaced.
        String headerName = version.replaceAll(" ", strings[18]) + strings[24] + ((build != 0) ?
          strings[7] :
          product.replaceAll(" ", strings[18]));
        String newName = conn.getHeaderField(headerName);

        if (newName == null)
        {
          // The exception is caught below, so the method returns false and leaves the toolbar
          // values unchanged.
          throw (new Exception(strings[13]));
        }

        int targetMajor;
        int targetMinor;
        int targetPatch;
        int targetBuild;
        // Fewer than three parts or a non-numeric part throws here and ends the check with false.
        String[] nums = newName.split(strings[5]);
        targetMajor = Integer.parseInt(nums[0]);
        targetMinor = Integer.parseInt(nums[1]);
        targetPatch = Integer.parseInt(nums[2]);
        // The target build is read only when the current build is nonzero and a fourth part
        // exists; otherwise it is 0.
        targetBuild = ((build != 0) ? ((nums.length > 3) ? Integer.parseInt(nums[3]) : 0) : 0);
        String headerTooltip = version.replaceAll(" ", strings[18]) + ((build == 0) ?
          strings[20] :
          strings[15]);
        String newTooltip = conn.getHeaderField(headerTooltip);
        String headerLabel = version.replaceAll(" ", strings[18]) + strings[3];
        String newLabel = conn.getHeaderField(headerLabel);

        boolean newer = false;
        // Compares major, then minor, then patch, then build. For example, 1.2.3 against target
        // 1.2.4 is newer at the patch step.
        if (major < targetMajor)
        {
          newer = true;
        }
        else if (major == targetMajor)
        {
          if (minor < targetMinor)
          {
            newer = true;
          }
          else if ((minor == targetMinor) && (patch < targetPatch))
          {
            newer = true;
          }
          else if ((build != 0) && (minor == targetMinor) && (patch == targetPatch) && (build < targetBuild))
          {
            newer = true;
          }
          else if ((build != 0) && (minor == targetMinor) && (patch == targetPatch) && (build == 0))
          {
            newer = true;
          }
        }

        if (newer)
        {
          if (toolbarAction != null)
          {
            toolbarAction.putValue(strings[26], newLabel);
            toolbarAction.putValue(strings[11], newTooltip);
            toolbarAction.putValue(strings[8], newTooltip);
          }
          updated = true;
        }
        else if (toolbarAction != null)
        {
          // Clearing the values removes a notice left by an earlier check.
          toolbarAction.putValue(strings[26], null);
          toolbarAction.putValue(strings[11], null);
          toolbarAction.putValue(strings[8], null);
        }
      }
      else
      {
        throw (new Exception(strings[25] + status + strings[10] + statusText));
      }
    }
    catch (Exception e)
    {
      // failures leave the result as it is
    }
    finally
    {
      // Runs on success and on failure, so the connection is released either way.
      if (conn != null)
        conn.disconnect();
    }

    return updated;
  }

  static boolean checkRemoteQuietly(String product, String version, int major, int minor, int patch, int build, String encodedCommunity, String encodedAgent)
  {
    // checkRemote already catches its exceptions, so this returns its boolean directly.
    boolean result = checkRemote(product, version, major, minor, patch, build, encodedCommunity, encodedAgent);
    return result;
  }

  static
  {
    String[] decoded = new String[29];
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", ""
    };
    // Each character is XORed with one of five values, chosen by its position modulo 5.
    for (int j = 0; j < encoded.length; j++)
    {
      char[] chars = encoded[j].toCharArray();
      for (int l = 0; l < chars.length; l++)
      {
        int m;
        switch (l % 5)
        {
        case 0:
          m = 67;
          break;
        case 1:
          m = 119;
          break;
        case 2:
          m = 49;
          break;
        case 3:
          m = 120;
          break;
        default:
          m = 78;
        }
        chars[l] = (char)(chars[l] ^ m);
      }
      decoded[j] = new String(chars).intern();
    }

    // This assignment must come before the next line, which reads strings[28].
    strings = decoded;
    ImageIcon temp = new ImageIcon(MainFrame2.getInstance().getClass().getResource(strings[28]));
    // Scales the icon to 14×14; hint 4 is Image.SCALE_SMOOTH.
    ImageIcon icon = new ImageIcon(temp.getImage().getScaledInstance(14, 14, 4));
    toolbarAction = new DialogAction2(null, null, icon, true);
  }
}
