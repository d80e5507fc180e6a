package seldanor;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JTable;

// The table as it is printed: its pages, the page of the selected row, and a print of a page range.
class PageView {
    final JTable table;
    final PrinterJob job = PrinterJob.getPrinterJob();
    final PageFormat format = job.defaultPage();

    PageView(JTable table) {
        this.table = table;
    }

    Printable printable() {
        return table.getPrintable(JTable.PrintMode.FIT_WIDTH, null, null);
    }

    int getPageCount() {
        Printable p = printable();
        BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
        int pages = 0;
        try {
            while (true) {
                Graphics2D g = image.createGraphics();
                int result = p.print(g, format, pages);
                g.dispose();
                if (result == Printable.NO_SUCH_PAGE)
                    break;
                pages++;
            }
        } catch (PrinterException e) {
            AppLogger.getLogger().warning(e.toString());
        }
        return Math.max(1, pages);
    }

    // page (from 1) that holds the selected row, with whole rows on each page as the table prints them
    int getCurrentPage() {
        double scale = Math.min(1.0, format.getImageableWidth() / Math.max(1, table.getColumnModel().getTotalColumnWidth()));
        double height = format.getImageableHeight() / scale
                - (table.getTableHeader() != null ? table.getTableHeader().getPreferredSize().height : 0);
        int page = 1;
        double used = 0;
        for (int row = 0; row <= table.getSelectedRow(); row++) {
            if (used > 0 && used + table.getRowHeight(row) > height) {
                page++;
                used = 0;
            }
            used += table.getRowHeight(row);
        }
        return Math.min(page, getPageCount());
    }

    // prints pages from..to (from 1) to the machine's default print service
    void print(int from, int to) throws PrinterException {
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        attributes.add(new PageRanges(from, to));
        job.setPrintable(printable(), format);
        job.print(attributes);
    }
}
