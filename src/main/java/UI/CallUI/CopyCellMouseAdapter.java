package UI.CallUI;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Copies the selected cell's text to the system clipboard on double-click
class CopyCellMouseAdapter extends MouseAdapter {
  private final CallStatusResultFrame frame;
  CopyCellMouseAdapter(CallStatusResultFrame fr) {
    this.frame = fr;
  }
  public void mouseClicked(MouseEvent e) {
    int row = frame.m_resultTable.getSelectedRow();
    int col = frame.m_resultTable.getSelectedColumn();
    Toolkit tk = Toolkit.getDefaultToolkit();
    Clipboard clip = tk.getSystemClipboard();
    // Single clicks are ignored. The value is read through the sorter because the selected row is
    // a view index in sorted order, and the column is converted because headers can be dragged.
    if (e.getClickCount() < 2) return;
    String str = (String) frame.m_sorter.getValueAt(row, frame.m_resultTable.convertColumnIndexToModel(col));
    clip.setContents(new StringSelection(str), null);
  }
}
