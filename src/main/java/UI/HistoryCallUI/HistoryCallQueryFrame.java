/*
 * Builds the call-history query form: labeled text fields for start and end time ranges, duration
 * range, call ID, and source and destination endpoint filters, plus a Get button, laid out in a 4
 * by 8 grid. HistoryCallQueryModel is created with this panel and receives the button's action.
 * Double-clicking any of the four time fields asks the model for a date dialog, seeded from the
 * field's text when the field isn't empty. jbinit must run before jminit, because jminit registers
 * listeners that point at the model jbinit creates.
 */
package UI.HistoryCallUI;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class HistoryCallQueryFrame extends JPanel{

  public HistoryCallQueryModel   m_model   =   null;

  public JPanel  m_pnlTop            = new JPanel();
  public JPanel  m_pnlTopFunction    = new JPanel();

  public JTextField m_tfCallID          = new JTextField();
  public JTextField m_tfFromSetupTime   = new JTextField();
  public JTextField m_tfToSetupTime     = new JTextField();
  public JTextField m_tfFromEndTime     = new JTextField();
  public JTextField m_tfToEndTime       = new JTextField();
  public JTextField m_tfFromDuration    = new JTextField();
  public JTextField m_tfToDuration      = new JTextField();
  public JTextField m_tfSRCE164         = new JTextField();
  public JTextField m_tfSRCEPID         = new JTextField();
  public JTextField m_tfSRCEPIP         = new JTextField();
  public JTextField m_tfDSTE164         = new JTextField();
  public JTextField m_tfDSTEPID         = new JTextField();
  public JTextField m_tfDSTEPIP         = new JTextField();

  private JButton m_btnGet = new JButton("Get");

  /**
   * If either init step throws, the stack trace is printed and the panel stays partly built.
   */
  public HistoryCallQueryFrame(){
    try {
      jbinit();
      jminit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void jbinit() throws Exception {
    // Four rows of eight cells, with a 10 px horizontal gap and no vertical gap. Cells fill row by
    // row: the thirteen label-field pairs and five blank labels take 31 cells, so Get lands in
    // cell 32, the bottom-right.
    this.setLayout(new GridLayout(4,8,10,0));
    
    m_model = new HistoryCallQueryModel(this);

    this.add(new JLabel("Start Time From", JLabel.RIGHT));
    this.add(m_tfFromSetupTime);
    // Only Start Time From gets a default, the text returned by the model's beforeOneHour(); every
    // other field starts empty.
    m_tfFromSetupTime.setText(m_model.beforeOneHour());
    
    this.add(new JLabel("Start Time To", JLabel.RIGHT));
    this.add(m_tfToSetupTime);

    this.add(new JLabel("End Time From", JLabel.RIGHT));
    this.add(m_tfFromEndTime);
    this.add(new JLabel("End Time To", JLabel.RIGHT));
    this.add(m_tfToEndTime);

    this.add(new JLabel("Duration From", JLabel.RIGHT));
    this.add(m_tfFromDuration);
    this.add(new JLabel("Duration To", JLabel.RIGHT));
    this.add(m_tfToDuration);

    this.add(new JLabel("Call ID", JLabel.RIGHT));
    this.add(m_tfCallID);
    this.add(new JLabel("SRC EP_ID", JLabel.RIGHT));
    this.add(m_tfSRCEPID);
    this.add(new JLabel("SRC EP_IP", JLabel.RIGHT));
    this.add(m_tfSRCEPIP);
    this.add(new JLabel("SRC E164", JLabel.RIGHT));
    this.add(m_tfSRCE164);

    this.add(new JLabel("DEST EP_ID", JLabel.RIGHT));
    this.add(m_tfDSTEPID);
    this.add(new JLabel("DEST EP_IP", JLabel.RIGHT));
    this.add(m_tfDSTEPIP);
    this.add(new JLabel("DEST E164", JLabel.RIGHT));
    this.add(m_tfDSTE164);

    // These five empty labels only pad the last row so that Get fills the final cell. Adding or
    // removing a field shifts the button.
    this.add(new JLabel("", JLabel.RIGHT));
    this.add(new JLabel("", JLabel.RIGHT));

    this.add(new JLabel(""));
    this.add(new JLabel(""));
    this.add(new JLabel(""));

    this.add(m_btnGet);

  }

  public void jminit() throws Exception {
    // A Get click goes to the model, which is its ActionListener.
    m_btnGet.addActionListener(m_model);

    // Non-empty text is converted by getTime with TOCALENDAR and multiplied by 1000L, which keeps
    // the product in long arithmetic. The result is passed to RequestDate along with the dialog
    // title. Any exception on that path shows an invalid-format message, and empty text calls the
    // one-argument RequestDate instead.
    m_tfFromSetupTime.addMouseListener(
      new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {

          if(e.getClickCount() == 2){
            // Date Dialog
            if(m_tfFromSetupTime.getText().compareTo("") != 0)
            {
              try{
                m_model.RequestDate("From Start Time", m_model.getTime(m_tfFromSetupTime.getText(),HistoryCallQueryModel.TOCALENDAR) * 1000L);

              }catch(Exception e1){
                m_model.sendDialogMessage("Start Time Frme", m_tfFromSetupTime.getText()
                                          + " is a invalid date format");
              }
            }else{
                m_model.RequestDate("From Start Time");
            }
          }
        }
      }
    );

    // Same handling as above, using the dialog title "To Start Time".
    m_tfToSetupTime.addMouseListener(
      new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if(e.getClickCount() == 2){
            if(m_tfToSetupTime.getText().compareTo("") != 0){
              try{
                m_model.RequestDate("To Start Time", m_model.getTime(m_tfToSetupTime.getText(),HistoryCallQueryModel.TOCALENDAR) * 1000L);
              }catch(Exception e1){
                m_model.sendDialogMessage("Start Time To", m_tfToSetupTime.getText()
                                          + " is a invalid date format");
              }
            }else{
                m_model.RequestDate("To Start Time");
            }
          }
        }
      }
    );

    // Same handling, using the title "From End Time".
    m_tfFromEndTime.addMouseListener(
      new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if(e.getClickCount() == 2){
            if(m_tfFromEndTime.getText().compareTo("") != 0){
              try{
                m_model.RequestDate("From End Time", m_model.getTime(m_tfFromEndTime.getText(), HistoryCallQueryModel.TOCALENDAR) * 1000L);

              }catch(Exception e1){
                m_model.sendDialogMessage("End Time From", m_tfFromEndTime.getText()
                                          + " is a invalid date format");
              }
            }else{
                m_model.RequestDate("From End Time");
            }
          }
        }
      }
    );

    // Same handling, using the title "To End Time".
    m_tfToEndTime.addMouseListener(
      new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if(e.getClickCount() == 2){
            if(m_tfToEndTime.getText().compareTo("") != 0){
              try{
                m_model.RequestDate("To End Time", m_model.getTime(m_tfToEndTime.getText(), HistoryCallQueryModel.TOCALENDAR) * 1000L);
              }catch(Exception e1){
                m_model.sendDialogMessage("End Time To", m_tfToEndTime.getText()
                                          + " is a invalid date format");
              }
            }else{
                m_model.RequestDate("To End Time");
            }
          }
        }
      }
    );
  }

  /**
   * Delegates straight to the model's sendGetAll.
   */
  public void sendGetAll(){
    m_model.sendGetAll();
  }

}
