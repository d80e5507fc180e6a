/*
 * Draws a Capture's image as a centered icon in a table cell, scaled to the cell's inner area
 * after the border insets are taken off. The base renderer is handed an empty value and no focus,
 * so it never sees the Capture itself.
 */
package seldanor;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renderer for displaying icons in a table cell.
 */
class ImageCellRenderer extends BaseCellRenderer {

  /** Constructs this object. */
  public ImageCellRenderer() {
    super();
    setHorizontalAlignment(SwingConstants.CENTER);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, "", isSelected, false, row, column);
    if(object != null){
      // Any non-null value in this column must be a Capture, or the cast throws.
      Capture capture = (Capture)object;
      BufferedImage image = capture.getImage();
      ImageIcon icon = null;
      if(image != null) {
        // The inner width is the cell width minus the left and right border insets; a 100-pixel
        // cell with 2-pixel insets gives 96. Scaling happens only when both inner sizes are
        // positive; otherwise the icon stays null.
        int width = table.getCellRect(row, column, false).width - getBorder().getBorderInsets(this).left - getBorder().getBorderInsets(this).right;
        if(width > 0) {
          int height = table.getCellRect(row, column, false).height - getBorder().getBorderInsets(this).top - getBorder().getBorderInsets(this).bottom;
          if(height > 0) {
            icon = new ImageIcon(IconUtil.scale(image, table.getCellRect(row, column, false).width - getBorder().getBorderInsets(this).left - getBorder().getBorderInsets(this).right, table.getCellRect(row, column, false).height - getBorder().getBorderInsets(this).top - getBorder().getBorderInsets(this).bottom, ScaleMode.SPEED, FitMode.FIT_TO_HEIGHT));
          }
        }
      }
      // One renderer instance serves every cell, so setting null here clears an icon left over
      // from the previous cell.
      setIcon(icon);
    }
    else setIcon(null);
    return this;
  }
}
