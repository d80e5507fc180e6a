/*
 * Builds a multipart HTTP report from the form's current values on a SwingWorker background
 * thread, then hands the outcome back to the form on the event thread. doInBackground reads combo
 * boxes, text fields, spinners and the value table, and appends each value to form.body through
 * the poster's field methods. It then adds one file, and for a SortContext a second file once
 * Utils.ready is set, before executing the request. Any failure ends up in the error field, which
 * done passes to ReportForm.uploadDone. The URL, field names and messages all come from the
 * strings table filled by the static initializer.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Sends the form's values and files to the server in the background.
 */
class ReportWorker extends SwingWorker<Object, Void> {
    /**
     * Written by doInBackground and read by done; it stays null only when the second file step did
     * not fail and the server answered 200.
     */
    Exception error = null;

    /**
     * The form is the data source, the holder of the growing request body, the poster's listener
     * and the parent of the wait dialog.
     */
    ReportWorker(ReportForm form) {
        this.form = form;
    }

    /**
     * Runs off the event thread and always returns null; success or failure is signalled only
     * through the error field.
     */
    @Override
    protected Object doInBackground() {
        try {
            // Entry 0 of the table is parsed as the target URL; a malformed value throws and lands
            // in the catch below.
            URL url = new URL(strings[0]);
            MultipartHttpPoster request = new MultipartHttpPoster(url);
            request.setCustomHeader(MainFrame2.referer);
            request.setListener(form);
            request.setTimeout(30 * 1_000);

            // prepare runs before clientInfo is read on the next line.
            MainFrame2.prepare();
            // The body restarts from "" on each run. Every later call passes the previous body and
            // stores the one returned, so the order of these calls is the order of the fields.
            form.body = request.formatTextField("", strings[2], MainFrame2.clientInfo);
            // An empty combo selection makes toString throw a NullPointerException, which ends the
            // upload through the catch.
            form.body = request.formatTextField(form.body, strings[17], UrlCodec.encode(ReportForm.firstChoiceBox(form).getSelectedItem().toString()));
            form.body = request.formatTextField(form.body, strings[38],
                    Formatter.format(form.model.getHeader()));
            form.body = request.formatTextField(form.body, strings[11], UrlCodec.encode(ReportForm.secondChoiceBox(form).getSelectedItem().toString()));

            form.body = request.formatTextField(form.body, strings[30], UrlCodec.encode(ReportForm.mainTextField(form).getText()));
            // Sends 1 only when a license is loaded, its entry-27 value is non-empty and the
            // detail field is blank; any other combination sends 0.
            form.body = request.addObjectField(form.body, strings[32], LicenseManager.getInstance().isLoaded() &&
                    !LicenseManager.getInstance().getStringOrDefault(strings[27], "").isEmpty() &&
                    ReportForm.detailField(form).getText().trim().isEmpty() ? 1 : 0);

            // Whitespace-only detail text counts as blank, so this block and the flag above are
            // never both active.
            if (!ReportForm.detailField(form).getText().trim().isEmpty()) {
                form.body = request.formatTextField(form.body, strings[3], UrlCodec.encode(ReportForm.detailField(form).getText()));
                // All spaces are removed from this choice, while the next choice is only trimmed
                // at its ends.
                form.body = request.formatTextField(form.body, strings[35], UrlCodec.encode(ReportForm.detailChoiceBox(form).getSelectedItem().toString().replace(" ", "")));
                form.body = request.formatTextField(form.body, strings[13], UrlCodec.encode(ReportForm.detailOptionBox(form).getSelectedItem().toString().trim()));
                form.body = request.addObjectField(form.body, strings[6], ReportForm.detailSpinner(form).getValue());
            }

            // The converted value is rounded to the nearest ten, so 1234.0 gives 123.4, rounds to
            // 123 and sends 1230, while 1235.0 gives 123.5 and sends 1240.
            form.body = request.addObjectField(form.body, strings[19], (int) Math.round(UnitConverter.convert(
                            Settings.isMetric(),
                            ((Double) form.panel.firstSpinner.getValue()).doubleValue()) / 10.0) * 10);
            form.body = request.addObjectField(form.body, strings[12], (int) Math.round(UnitConverter.convert(
                            Settings.isMetric(),
                            ((Double) form.panel.secondSpinner.getValue()).doubleValue()) / 10.0) * 10);

            form.body = request.formatTextField(form.body, strings[37],
                    form.panel.optionCheckBox.isSelected() ? "" : "");

            // With wind samples, the direction and speed are interpolated at each spinner value,
            // first for the first spinner and then for the second. Without samples, 0 or 0.0 is
            // sent instead. A context that is not a SortContext throws here and is caught.
            form.body = request.addObjectField(form.body, strings[8],
                    form.hasSamples ?
                            ElevationSample.interpolateAt(
                                    ((SortContext) form.model.getContext()).getWindSamples(),
                                    ((Double) form.panel.firstSpinner.getValue()).doubleValue()).direction
                            : 0);
            form.body = request.addObjectField(form.body, strings[7],
                    form.hasSamples ?
                            ElevationSample.interpolateAt(
                                    ((SortContext) form.model.getContext()).getWindSamples(),
                                    ((Double) form.panel.secondSpinner.getValue()).doubleValue()).direction
                            : 0);
            form.body = request.addObjectField(form.body, strings[31],
                    form.hasSamples ?
                            ElevationSample.interpolateAt(
                                    ((SortContext) form.model.getContext()).getWindSamples(),
                                    ((Double) form.panel.firstSpinner.getValue()).doubleValue()).speed
                            : 0.0);
            form.body = request.addObjectField(form.body, strings[22],
                    form.hasSamples ?
                            ElevationSample.interpolateAt(
                                    ((SortContext) form.model.getContext()).getWindSamples(),
                                    ((Double) form.panel.secondSpinner.getValue()).doubleValue()).speed
                            : 0.0);

            // Rows 1 to 5 and 7 of column 3 follow one pattern, and row 6 is never read. A cell
            // equal to entry 36 sends a blank or a converted zero. Any other cell is parsed with
            // the default locale's NumberFormat, so a ParseException or a non-String cell ends the
            // upload.
            if (form.panel.valueTable.getValueAt(1, 3).equals(strings[36])) {
                form.body = request.formatTextField(form.body, strings[4], "");
            } else {
                form.body = request.formatTextField(form.body, strings[4],
                        "" + NumberFormat.getInstance().parse((String) form.panel.valueTable.getValueAt(1, 3)).doubleValue());
            }

            if (form.panel.valueTable.getValueAt(2, 3).equals(strings[36])) {
                form.body = request.addObjectField(form.body, strings[10],
                        (int) UnitConverter.convert(
                                Settings.isMetric(),
                                0));
            } else {
                // The int cast truncates toward zero instead of rounding, so a converted 12.9 is
                // sent as 12.
                form.body = request.addObjectField(form.body, strings[10],
                        (int) UnitConverter.convert(
                                Settings.isMetric(),
                                NumberFormat.getInstance().parse((String) form.panel.valueTable.getValueAt(2, 3)).doubleValue()));
            }

            if (form.panel.valueTable.getValueAt(3, 3).equals(strings[36])) {
                form.body = request.addObjectField(form.body, strings[1],
                        (int) UnitConverter.convertWhole(
                                Settings.getSpeedUnit(),
                                Settings.isMetric(),
                                0));
            } else {
                // convertWhole takes the speed unit as well as the metric flag, and its result is
                // truncated to int.
                form.body = request.addObjectField(form.body, strings[1],
                        (int) UnitConverter.convertWhole(
                                Settings.getSpeedUnit(),
                                Settings.isMetric(),
                                NumberFormat.getInstance().parse((String) form.panel.valueTable.getValueAt(3, 3)).doubleValue()));
            }

            if (form.panel.valueTable.getValueAt(4, 3).equals(strings[36])) {
                form.body = request.addObjectField(form.body, strings[21],
                        UnitConverter.convertDecimal(
                                Settings.getSpeedUnit(),
                                Settings.isMetric(),
                                0));
            } else {
                // Unlike the rows above, convertDecimal's result is sent without a cast.
                form.body = request.addObjectField(form.body, strings[21],
                        UnitConverter.convertDecimal(
                                Settings.getSpeedUnit(),
                                Settings.isMetric(),
                                NumberFormat.getInstance().parse((String) form.panel.valueTable.getValueAt(4, 3)).doubleValue()));
            }

            if (form.panel.valueTable.getValueAt(5, 3).equals(strings[36])) {
                form.body = request.addObjectField(form.body, strings[26], UnitConverter.convertDecimal(
                        Settings.getSpeedUnit(),
                        Settings.isMetric(),
                        0));
            } else {
                form.body = request.addObjectField(form.body, strings[26], UnitConverter.convertDecimal(
                        Settings.getSpeedUnit(),
                        Settings.isMetric(),
                        NumberFormat.getInstance().parse((String) form.panel.valueTable.getValueAt(5, 3)).doubleValue()));
            }

            // Row 7 is sent as text in the same way as row 1.
            if (form.panel.valueTable.getValueAt(7, 3).equals(strings[36])) {
                form.body = request.formatTextField(form.body, strings[29], "");
            } else {
                form.body = request.formatTextField(form.body, strings[29],
                        "" + NumberFormat.getInstance().parse((String) form.panel.valueTable.getValueAt(7, 3)).doubleValue());
            }

            // Runs once every text field has been appended, so it receives the complete body.
            request.addSignedField(strings[20], strings[34], form.body);

            // The file path is plain string concatenation, so outputDir must supply any separator.
            request.addFilePart(strings[15], new File(ReportForm.outputDir + strings[16]), strings[28]);

            // Only a SortContext gets the second attachment and the wait that comes with it.
            if (form.model.getContext() instanceof SortContext) {
                // A one-element array lets the lambda store the dialog's answer; its starting
                // value is not YES_OPTION.
                int[] choice = {1};
                while (true) {
                    // wait up to a minute for the second file to become ready
                    for (int i = 0; i < 60 && !Utils.ready; i++) {
                        try {
                            //noinspection BusyWait
                            Thread.sleep(1_000L);
                        } catch (InterruptedException ignored) {
                        }
                    }

                    // invokeAndWait shows the dialog on the event thread and blocks this worker
                    // until the user answers.
                    if (!Utils.ready)
                        SwingUtilities.invokeAndWait(() -> choice[0] = JOptionPane.showConfirmDialog(form, strings[14], strings[24],
                                JOptionPane.YES_NO_OPTION));

                    // answering yes keeps waiting
                    if (!Utils.ready && choice[0] == JOptionPane.YES_OPTION)
                        continue;

                    // When the user declines or closes the dialog, error is set but the request is
                    // still sent without the second file. This error reaches uploadDone unless a
                    // later exception replaces it.
                    if (!Utils.ready) {
                        error = new IOException(strings[9]);
                    } else {
                        // The second file name is outputDir + entry 25 + '.' + entry 33.
                        request.addFilePart(strings[23],
                                new File(ReportForm.outputDir +
                                        strings[25] + '.' + strings[33]),
                                strings[18]);
                    }
                    // Called exactly once per run through this block, on both branches, before the
                    // loop exits.
                    ReportForm.afterAttachments(form);
                    break;
                }
            }

            // The connection is cast to HttpURLConnection so the status code and message can be
            // read.
            HttpURLConnection con = (HttpURLConnection) request.execute();

            // A 200 returns at once, leaving error as the attachment step left it.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return null;
            }

            // A 409 closes the form with a synthetic event and still throws below, so uploadDone
            // also receives an error.
            if (con.getResponseCode() == HttpURLConnection.HTTP_CONFLICT) {
                ReportForm.closeForm(form, new ActionEvent(this, 0, ""));
            }
            // The message is the server's response message + entry 5 + the numeric status code.
            throw new IOException(con.getResponseMessage() + strings[5] +
                    con.getResponseCode() + "");
        } catch (Exception e) {
            // Every exception, whether network, parse, cast or HTTP status, is stored here instead
            // of propagating.
            error = e;
        }
        return null;
    }

    /**
     * SwingWorker calls this on the event thread after doInBackground returns, so error is
     * complete when it is read.
     */
    @Override
    protected void done() {
        ReportForm.uploadDone(form, error);
    }

    final ReportForm form;
    /**
     * Holds 39 entries built once by the static initializer; the URL, every field name and the
     * messages are read from it by index.
     */
    private static final String[] strings;

    static {
        // The array has room for 39 entries, indices 0 to 38.
        String[] s2 = new String[39];
        String[] ss = s2;
        // Starting at -1 lets the first increment store entry 0.
        int i = -1;
        String s3 = "";
        decode:
        while (true) {
            i++;
            // s3 holds the source text of the entry about to be stored.
            char[] cs = s3.toCharArray();
            // each character is XORed with a repeating five-value key
            for (int j = 0, n = cs.length; j < n; j++)
                cs[j] = (char) (cs[j] ^ switch (j % 5) {
                    case 0 -> 61;
                    case 1 -> 103;
                    case 2 -> 123;
                    case 3 -> 99;
                    default -> 21;
                });
            // The key cycles on position, so character 7 uses the value at 7 % 5 = 2.
            ss[i] = new String(cs).intern();
            // Each case sets the source for the next index; there is one case per index.
            switch (i) {
                case 0 -> {
                    ss = s2;
                    s3 = "";
                }
                case 1 -> {
                    ss = s2;
                    s3 = "";
                }
                case 2 -> {
                    ss = s2;
                    s3 = "";
                }
                case 3 -> {
                    ss = s2;
                    s3 = "";
                }
                case 4 -> {
                    ss = s2;
                    s3 = "";
                }
                case 5 -> {
                    ss = s2;
                    s3 = "";
                }
                case 6 -> {
                    ss = s2;
                    s3 = "";
                }
                case 7 -> {
                    ss = s2;
                    s3 = "";
                }
                case 8 -> {
                    ss = s2;
                    s3 = "";
                }
                case 9 -> {
                    ss = s2;
                    s3 = "";
                }
                case 10 -> {
                    ss = s2;
                    s3 = "";
                }
                case 11 -> {
                    ss = s2;
                    s3 = "";
                }
                case 12 -> {
                    ss = s2;
                    s3 = "";
                }
                case 13 -> {
                    ss = s2;
                    s3 = "";
                }
                case 14 -> {
                    ss = s2;
                    s3 = "";
                }
                case 15 -> {
                    ss = s2;
                    s3 = "";
                }
                case 16 -> {
                    ss = s2;
                    s3 = "";
                }
                case 17 -> {
                    ss = s2;
                    s3 = "";
                }
                case 18 -> {
                    ss = s2;
                    s3 = "";
                }
                case 19 -> {
                    ss = s2;
                    s3 = "";
                }
                case 20 -> {
                    ss = s2;
                    s3 = "";
                }
                case 21 -> {
                    ss = s2;
                    s3 = "";
                }
                case 22 -> {
                    ss = s2;
                    s3 = "";
                }
                case 23 -> {
                    ss = s2;
                    s3 = "";
                }
                case 24 -> {
                    ss = s2;
                    s3 = "";
                }
                case 25 -> {
                    ss = s2;
                    s3 = "";
                }
                case 26 -> {
                    ss = s2;
                    s3 = "";
                }
                case 27 -> {
                    ss = s2;
                    s3 = "";
                }
                case 28 -> {
                    ss = s2;
                    s3 = "";
                }
                case 29 -> {
                    ss = s2;
                    s3 = "";
                }
                case 30 -> {
                    ss = s2;
                    s3 = "";
                }
                case 31 -> {
                    ss = s2;
                    s3 = "";
                }
                case 32 -> {
                    ss = s2;
                    s3 = "";
                }
                case 33 -> {
                    ss = s2;
                    s3 = "";
                }
                case 34 -> {
                    ss = s2;
                    s3 = "";
                }
                case 35 -> {
                    ss = s2;
                    s3 = "";
                }
                case 36 -> {
                    ss = s2;
                    s3 = "";
                }
                case 37 -> {
                    ss = s2;
                    s3 = "";
                }
                // Index 38 is stored before this case runs, so all 39 slots are filled when the
                // loop exits.
                case 38 -> {
                    break decode;
                }
            }
        }
        // The table is published only after every entry is stored.
        strings = s2;
    }
}
