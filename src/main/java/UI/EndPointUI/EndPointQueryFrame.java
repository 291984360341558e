/*
 * Lays out the filter form for querying registered endpoints and sends requests through an
 * EndPointQueryModel. The constructor calls jbinit, which creates the model and fills the grid
 * with label and field pairs. It then calls jminit, which attaches the model to the Get button and
 * at once requests the full list. When Get is pressed, the model reads the combo boxes and text
 * fields of this panel directly.
 */
package UI.EndPointUI;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class EndPointQueryFrame extends JPanel
{
	public	EndPointQueryModel m_model = null;

	public JPanel m_pnlTop = new JPanel();
		public	JComboBox		m_cbEPStatus = null;
		public	JComboBox		m_cbEPType = null;

	public JPanel m_pnlTopFunction = new JPanel();

	// Query text를 생성할때 사용할 변수.
	private String[]	m_strEPType = { "All", "GW", "Term", "GK","MCU","Unk"};
	/**
	 * Index 0, "All", in both arrays means no filter: the model adds a condition only when the
	 * selected index is not 0.
	 */
	private String[]	m_strEPStatus = { "All", "Normal", "Warning", "Abnormal"};

	public JTextField	m_tfEPID	 	= new JTextField();

	public JTextField	m_tfH323ID	= new JTextField();

	public JTextField	m_tfSigIP	= new JTextField();
	public JTextField	m_tfSigPort	= new JTextField();

	public JTextField	m_tfRASIP	= new JTextField();
	public JTextField	m_tfRASPort	= new JTextField();

	public JTextField	m_tfTechPrefix	= new JTextField();
	public JTextField 	m_tfE164	= new JTextField();

	private JButton		m_btnGet = new JButton("Get");


	//////////////////////////////////////////////////////////////////////////////
	// 기 능   : 화면 item들을 초기화하는 메소드.
	public void jbinit() throws Exception
	{
		// The grid has 3 rows of 8 cells, 24 in all. Ten label and field pairs use 20 cells, and
		// three blank labels plus the Get button fill the last four, which puts Get at the bottom
		// right.
		setLayout(new GridLayout(3,8,10,0));
		m_model = new EndPointQueryModel(this);

		// Top
		m_cbEPStatus = new JComboBox(m_strEPStatus);
		m_cbEPType = new JComboBox(m_strEPType);

		add(new JLabel("EP_Type",SwingConstants.RIGHT));
		add(m_cbEPType);

		add(new JLabel("EP_Status",SwingConstants.RIGHT));
		add(m_cbEPStatus);

		add(new JLabel("EP_ID",SwingConstants.RIGHT));
		add(m_tfEPID);

		add(new JLabel("Signal IP",SwingConstants.RIGHT));
		add(m_tfSigIP);

		add(new JLabel("Signal Port",SwingConstants.RIGHT));
		add(m_tfSigPort);

		add(new JLabel("RAS IP",SwingConstants.RIGHT));
		add(m_tfRASIP);

		add(new JLabel("RAS Port",SwingConstants.RIGHT));
		add(m_tfRASPort);

		add(new JLabel("H.323ID",SwingConstants.RIGHT));
		add(m_tfH323ID);

		add(new JLabel("Tech Prefix",SwingConstants.RIGHT));
		add(m_tfTechPrefix);

		add(new JLabel("Alias",SwingConstants.RIGHT));
		add(m_tfE164);

		add(new JLabel(""));
		add(new JLabel(""));
		add(new JLabel(""));
		add(m_btnGet);
	}

	//////////////////////////////////////////////////////////////////////////////
	// 기 능   : Get 버튼에 actionListener를 등록하고 전체 목록을 요청한다.
	public void jminit() throws Exception
	{
		m_btnGet.addActionListener(m_model);

		sendGetAll();
	}

	public EndPointQueryFrame()
	{
		try
		{
			jbinit();
			// jminit must follow jbinit, because it uses m_model and the model it sends through is
			// created there.
			jminit();
   		}
		catch (Exception ex)
		{
			ex.printStackTrace();
   		}
   	}

	public void sendGetAll()
	{
		m_model.sendGetAll();
	}
}
