/*
 * Marks the shared AppContext active and sets the main frame's title from the product name and
 * license fields. Preferences2.mode is read once per run. In mode 0 the run stops early if the
 * context or frame singleton is absent; otherwise it refreshes the frame, marks it busy and starts
 * a KeepAliveWorker before the title is set. Title pieces come from the static table filled at
 * class load.
 */
package seldanor;

/** Refreshes the main frame and updates its title.
 */
class Refresher
implements
  Runnable
{
  Refresher(KeyEntryDialog host) {
    this.host = host;
  }

  @Override
  public void run() {
    // Copying the mode into a local keeps every branch of this run on one value even if the static
    // field changes meanwhile.
    final int mode = Preferences2.mode;
    AppContext context = AppContext.getInstance();

    if (mode == 0) {
      if (context == null) {
        return;
      }
      context = AppContext.getInstance();
    }

    context.setActive(true);

    MainFrame2 mf = MainFrame2.getInstance();

    if (mode == 0) {
      if (mf == null) {
        return;
      }
      MainFrame2.getInstance().refresh();
      MainFrame2.getInstance().setBusy(true);
      new KeepAliveWorker().execute();
      mf = MainFrame2.getInstance();
    }

    // The title is strings[1] plus the product name, followed either by the license fields under
    // keys strings[4] and strings[0] when the license is valid, or by strings[2] when it is not.
    // In mode 0 each field is added only when non-empty, prefixed by strings[5] or strings[3];
    // other modes append both fields without prefixes.
    mf.setTitle(
      strings[1] + MainFrame2.productName
      + (LicenseManager.getInstance().isValid()
      ? (mode != 0
        ? LicenseManager.getInstance().getStringOrDefault
            (
              strings[4],
              ""
            )
        : (LicenseManager.getInstance().getStringOrDefault
            (
              strings[4],
              ""
            ).isEmpty()
        ? ""
            : (
              strings[5]
              + LicenseManager.getInstance().getString(strings[4])
            )
          )
        )
        + (mode != 0
          ? LicenseManager.getInstance().getString(strings[0])
          : ((LicenseManager.getInstance().getString(strings[0])
              != null)
              ? (!LicenseManager.getInstance().getString(
                  strings[0]
                ).isEmpty()
                  ? (strings[3]
                    + LicenseManager.getInstance().getString
                        (strings[0])
                    + ""
                  )
                : "")
              :  ""
          )
        )
      :  strings[2])
    );
  }

  final KeyEntryDialog host;
  private static final String[] strings;
  // Decodes the XOR-encoded string table.
  static
  {
      String[] decoded = new String[6];
      String string = "";
      // State starts at -1, so the first pass takes the default branch and fills slot 0; each
      // later pass fills the next slot, and filling slot 5 leaves the loop.
      int state = -1;
      decoding:
      for(;;)
      {
          char[] chars = string.toCharArray();
          int i = 0;
          while(i < chars.length)
          {
              char c = chars[i];
              int key;
              // The key cycles with index modulo 5, so index 7 uses the case 2 key.
              switch(i % 5)
              {
                  case 0:
                      key = 73;
                      break;
                  case 1:
                      key = 19;
                      break;
                  case 2:
                      key = 3;
                      break;
                  case 3:
                      key = 7;
                      break;
                  default:
                      key = 10;
              }
              chars[i++] = (char) (c ^ key);
          }
          String string2 = new String(chars).intern();
          switch(state)
          {
              case 0:
                  decoded[1] = string2;
                  string = "";
                  state = 1;
                  break;
              case 1:
                  decoded[2] = string2;
                  string = "";
                  state = 2;
                  break;
              case 2:
                  decoded[3] = string2;
                  string = "";
                  state = 3;
                  break;
              case 3:
                  decoded[4] = string2;
                  string = "";
                  state = 4;
                  break;
              case 4:
                  decoded[5] = string2;
                  break decoding;
              default:
                  decoded[0] = string2;
                  string = "";
                  state = 0;
          }
      }
      strings = decoded;
  }

}
