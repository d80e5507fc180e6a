package seldanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import uploadstub.UploadServer;

import org.junit.Test;

public class ReportUploadTest {

	static JDialog showing() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				return (JDialog) w;
		return null;
	}

	@Test
	public void reportFormSendsThroughReportWorker() throws Exception {
		// the first call of the log fails on an emptied property name; the form logs before it shows the error
		try {
			AppLogger.initialize();
		} catch (IllegalArgumentException e) {
		}
		File folder = Files.createTempDirectory("upload").toFile();
		UploadServer server = new UploadServer(0, folder);
		server.start();
		final ReportForm[] form = new ReportForm[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				form[0] = new ReportForm(null, null);
				form[0].mainText.setText("line one");
				form[0].setVisible(true);
				ReportForm.handleAction(form[0], new ActionEvent(form[0].sendButton, 0, "send"));
			});
			for (int i = 0; i < 100 && form[0].error == null; i++)
				Thread.sleep(100);
			// the upload address is an emptied literal, so the request stops before it is sent
			assertTrue(String.valueOf(form[0].error), form[0].error instanceof MalformedURLException);
			assertEquals(0, server.getRequests());
			assertTrue(form[0].sendButton.isEnabled());
			// the form shows the error
			JDialog dialog = null;
			for (int i = 0; i < 50 && (dialog = showing()) == null; i++)
				Thread.sleep(100);
			assertTrue(dialog != null);
			final JDialog d = dialog;
			SwingUtilities.invokeLater(() -> d.dispose());
		} finally {
			SwingUtilities.invokeAndWait(() -> form[0].dispose());
			server.stop();
		}
	}

	@Test(timeout = 20000)
	public void lockedUploadSendsTheBodyOnce() throws Exception {
		// the body's charset and the request's method are emptied literals: this poster writes UTF-8 and sends to a buffer
		final ByteArrayOutputStream sent = new ByteArrayOutputStream();
		MultipartHttpPoster poster = new MultipartHttpPoster("http://127.0.0.1/") {
			protected void write(String s) throws Exception { body.write(s.getBytes(StandardCharsets.UTF_8)); }
			protected URLConnection openConnection(int length) {
				return new URLConnection(url) { public void connect() {} public OutputStream getOutputStream() { return sent; } };
			}
		};
		poster.addFormField("jump", "42");
		AppLogger.locked = true;
		try {
			poster.execute();
		} finally {
			AppLogger.locked = false;
		}
		assertArrayEquals(poster.body.toByteArray(), sent.toByteArray());
	}
}
