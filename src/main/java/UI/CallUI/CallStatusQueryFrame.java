/*
 * Lays out a search form for calls, holding setup-time and duration ranges, call ID, and source
 * and destination endpoint IP, E.164 and ID, plus a Get button. Its events go to a
 * CallStatusQueryModel built with this panel. The button is registered as one of the model's
 * action sources. Double-clicking either setup-time field calls the model's RequestDate, passing a
 * time taken from the field's text when there is any and only the label when it is empty.
 */
package UI.CallUI;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CallStatusQueryFrame extends JPanel
{ 
	public CallStatusQueryModel m_model = null;
	public JPanel m_pnlTop = new JPanel();
	public JPanel m_pnlTopFunction = new JPanel();
	public JTextField m_tfCallID = new JTextField();
	public JTextField m_tfFromSetupTime = new JTextField();
	public JTextField m_tfToSetupTime = new JTextField();
	public JTextField m_tfFromDuration = new JTextField();
	public JTextField m_tfToDuration = new JTextField();
	public JTextField m_tfSRCEPIP = new JTextField();
	public JTextField m_tfSRCE164 = new JTextField();
	public JTextField m_tfSRCEPID = new JTextField(); 
	public JTextField m_tfDSTEPIP = new JTextField();
	public JTextField m_tfDSTE164 = new JTextField();
	public JTextField m_tfDSTEPID = new JTextField();
	public JButton m_btnGet = new JButton("Get");
		
	public CallStatusQueryFrame()
	{
		// jbinit must run first because it creates m_model, which jminit then registers as the
		// button's listener; an exception in either is only printed.
		try{
			jbinit();
			jminit();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
    public void jbinit() throws Exception {    	
    	// The grid is 3 rows by 8 columns with 10 pixels between columns. The 11 label-field pairs
    	// plus a blank label and the button fill exactly 24 cells, row by row in add order, giving
    	// four pairs per row with Get in the last cell. Adding or removing a field means changing
    	// the grid or the filler to match.
    	this.setLayout(new GridLayout(3, 8, 10, 0));		
    	
		m_model = new CallStatusQueryModel(this);
      
		// Setup Time
		this.add(new JLabel("Start Time From", JLabel.RIGHT));
		this.add(m_tfFromSetupTime);
		this.add(new JLabel("Start Time To", JLabel.RIGHT));
		this.add(m_tfToSetupTime);
		// Duration
		this.add(new JLabel("Duration From", JLabel.RIGHT));
		this.add(m_tfFromDuration);
		this.add(new JLabel("Duration To", JLabel.RIGHT));
		this.add(m_tfToDuration);
		// CallID
		this.add(new JLabel("Call ID", JLabel.RIGHT));
		this.add(m_tfCallID);
		
		// SRC-EPIP
		this.add(new JLabel("SRC EP_IP", JLabel.RIGHT));
		this.add(m_tfSRCEPIP);
		// SRC-E164
		this.add(new JLabel("SRC E164", JLabel.RIGHT));
		this.add(m_tfSRCE164);
		// SRC-EPID
		this.add(new JLabel("SRC EP_ID", JLabel.RIGHT));
		this.add(m_tfSRCEPID);
		// DST-EPIP
		this.add(new JLabel("DST EP_IP", JLabel.RIGHT));
		this.add(m_tfDSTEPIP);
		// DST-E164
		this.add(new JLabel("DST E164", JLabel.RIGHT));
		this.add(m_tfDSTE164);
		// DST-EPID
		this.add(new JLabel("DST EP_ID", JLabel.RIGHT));
		this.add(m_tfDSTEPID);
		// This filler pushes Get into the last column of the third row.
		this.add(new JLabel(""));
		this.add(m_btnGet);
	}
	
	public void jminit() throws Exception {
		m_btnGet.addActionListener(m_model);
		
		// RequestDate(Type)
		m_tfFromSetupTime.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent me) {
				if(me.getClickCount() == 2){
					if(m_tfFromSetupTime.getText().compareTo("") != 0){
						try {
							// getTime's result is multiplied by 1000L in long arithmetic before
							// RequestDate gets it. Any exception from parsing or the request shows
							// the invalid-format dialog instead.
							m_model.RequestDate("From Setup Time", m_model.getTime(m_tfFromSetupTime.getText(), CallStatusQueryModel.TOCALENDAR) * 1000L);
						} catch(Exception e) {
							m_model.sendDialogMessage("Setup Time From", m_tfFromSetupTime.getText() + " is a invalid date format");
						}
					}					
					else
						m_model.RequestDate("From Setup Time");
				}
			}	
		});
		
		// RequestDate(Type)
		m_tfToSetupTime.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent me) {
				if(me.getClickCount() == 2){
					// An empty field calls the one-argument RequestDate, with no starting time.
					if(m_tfToSetupTime.getText().compareTo("") != 0){
						try{
							m_model.RequestDate("To Setup Time", m_model.getTime(m_tfToSetupTime.getText(), CallStatusQueryModel.TOCALENDAR) * 1000L);
						} catch(Exception e) {							
							m_model.sendDialogMessage("Setup Time To", m_tfToSetupTime.getText() + " is a invalid date format");
						}
					}					
					else
						m_model.RequestDate("To Setup Time");
				}
			}	
		});
	}
	
	/**
	 * Only forwards to the model, for callers that hold the panel.
	 */
	public void sendGetAll() 
	{
		m_model.sendGetAll();
	}
}
