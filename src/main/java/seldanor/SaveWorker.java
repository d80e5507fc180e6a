package seldanor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

 class SaveWorker extends SwingWorker<Object, Void> {
     volatile boolean failed = false;
     volatile boolean reported = false;
     final AppModel owner;

    SaveWorker(AppModel owner) {
        super();
        this.owner = owner;
    }

    private static final String[] strings;

     // decodes the XOR-masked message strings
     static {
         String[] values = new String[13];

         values[0] = "";
         values[1] = "";
         values[2] = "";
         values[3] = "";
         values[4] = "";
         values[5] = "";
         values[6] = "";
         values[7] = "";
         values[8] = "";
         values[9] = "";
         values[10] = "";
         values[11] = "";
         values[12] = "";

         int stringIndex = -1;
         decode:
         for (; ;) {
             int last = stringIndex;
             char[] data = values[++stringIndex].toCharArray();
             for (int i = 0, len = data.length; i != len; i++) data[i] ^= (i % 5 == 0 ? '\u0044' : i % 5 == 1 ? '\u0009' : i % 5 == 2 ? '\u0003' : i % 5 == 3 ? '\u000c' : '\u0023');
             String decoded = new String(data).intern();
             switch (last) {
                 case 0: values[1] = decoded; stringIndex = 1; break;
                 case 1: values[2] = decoded; stringIndex = 2; break;
                 case 2: values[3] = decoded; stringIndex = 3; break;
                 case 3: values[4] = decoded; stringIndex = 4; break;
                 case 4: values[5] = decoded; stringIndex = 5; break;
                 case 5: values[6] = decoded; stringIndex = 6; break;
                 case 6: values[7] = decoded; stringIndex = 7; break;
                 case 7: values[8] = decoded; stringIndex = 8; break;
                 case 8: values[9] = decoded; stringIndex = 9; break;
                 case 9: values[10] = decoded; stringIndex = 10; break;
                 case 10: values[11] = decoded; stringIndex = 11; break;
                 case 11: values[12] = decoded; break decode;
                 default: values[0] = decoded; stringIndex = 0; break;
             }
         }
         strings = values;
     }

     @Override
    protected Object doInBackground() {
        AppModel.getProgressPanel(owner).setActive(true);
        AppModel.getProgressPanel(owner).addMessage(strings[11], Level.FINE);
        AppModel.getProgressPanel(owner).setBusy(true);
        try {
        AppModel.setWriter(owner, new BufferedWriter(new OutputStreamWriter(new FileOutputStream(AppModel.getSaveDirectory(owner) + AppModel.getSaveFileName(owner)), strings[9])));
        AppModel.getWriter(owner).write(strings[10]);
        AppModel.getWriter(owner).write(strings[7]);
        boolean cancelled = AppModel.getProgressPanel(owner).isCancelled();
        if (!cancelled) { AppModel.writeFirstSection(owner); }
        cancelled = AppModel.getProgressPanel(owner).isCancelled();
        if (!cancelled) { AppModel.writeSecondSection(owner); }
        cancelled = AppModel.getProgressPanel(owner).isCancelled();
        if (!cancelled) { AppModel.writeThirdSection(owner); }
        cancelled = AppModel.getProgressPanel(owner).isCancelled();
        if (!cancelled) { AppModel.writeFourthSection(owner); }
        cancelled = AppModel.getProgressPanel(owner).isCancelled();
        if (!cancelled) { AppModel.writeFifthSection(owner); }
        cancelled = AppModel.getProgressPanel(owner).isCancelled();
        if (!cancelled) { AppModel.writeSixthSection(owner); }
        cancelled = AppModel.getProgressPanel(owner).isCancelled();
        if (!cancelled) { AppModel.writeSeventhSection(owner); }

        AppModel.getWriter(owner).write(strings[8]);
        if(!owner.skipSettingsUpdate)
        Settings.setLastSaveInfo(AppModel.getSaveInfo(this.owner));
        Settings.setLastSaveTime(System.currentTimeMillis());
        }
        catch (Exception e) {
            try {
                SwingUtilities.invokeAndWait(() -> JOptionPane.showMessageDialog(MainFrame2.getInstance(), e.getMessage()!=null?e.getMessage():e, strings[12], JOptionPane.ERROR_MESSAGE));
                reported = true;
            } catch (Exception ignore) {
            }
            
            
            AppLogger.getLogger().severe(strings[5]+ e);

            AppLogger.getLogger().throwing(strings[6],strings[4],e);
            failed = true;
            return null;
        } finally {
            if (AppModel.getWriter(owner) != null) {
                try {
                    AppModel.getWriter(owner).close();
                } catch (IOException e) {
                    failed = true; // the buffered rest of the store was not written
                }
            }
            if (AppModel.getProgressPanel(owner) != null)
                AppModel.getProgressPanel(owner).setActive(false);
        }
        // a cancelled save leaves no partial file behind
        if(AppModel.getProgressPanel(owner).isCancelled())
        new File(AppModel.getSaveDirectory(owner) + AppModel.getSaveFileName(owner)).delete();
         return this;
    }

    @Override
    protected void done() {
        if (!failed && !AppModel.getProgressPanel(owner).isCancelled()) {
            JOptionPane.showMessageDialog(MainFrame2.getInstance(), 
                (AppModel.getSavedCount(owner) > 0 ? AppModel.getSavedCount(owner) : strings[0]) + strings[1], 
                strings[3], JOptionPane.INFORMATION_MESSAGE);
        }
        else if (!reported) { JOptionPane.showMessageDialog(MainFrame2.getInstance(), strings[2], 
            strings[3], JOptionPane.ERROR_MESSAGE);}
    }


    }
