/*
 * Builds a gatekeeper monitoring applet's screen: an upper tabbed pane (end points, active calls,
 * history calls, setup viewer) and a lower tabbed pane (active events, history events, statistics
 * graph), joined by a vertical split pane on the layered pane, with a date input tool and a
 * message frame on a higher layer. init() creates the panel frames, checks several into
 * SimpleObjectPool under string keys, assembles the layout, and only then creates
 * GateKeeperMainModel, which listens to NetManager and selects tabs as server responses arrive.
 * The m_isFirst flags are shared between the tab listener here and that model: whichever side acts
 * first clears a call flag, so each call tab's full list is requested at most once by the
 * listener. The width, height and resolution controls change m_width and m_height and resize the
 * main split pane, and main() runs the applet in its own window.
 */
package UI.MainUI;

import Env.Environment;

import UI.ActiveMsgUI.ActiveMessageFrame;
import UI.CallUI.CallStatusFrame;
import UI.CallUI.CallStatusQueryFrame;
import UI.CallUI.CallStatusResultFrame;
import UI.DebugMsgUI.DebugMessageFrame;
import UI.EndPointUI.EndPointQueryFrame;
import UI.EndPointUI.EndPointResultFrame;
import UI.EndPointUI.EndPointsFrame;
import UI.HistoryCallUI.HistoryCallFrame;
import UI.HistoryCallUI.HistoryCallQueryFrame;
import UI.HistoryCallUI.HistoryCallResultFrame;
import UI.HistoryMsgUI.HistoryMessageFrame;
import UI.StatisticsUI.CallStatisticsFrame;
import UI.StatisticsUI.RegistrationStatisticsFrame;
import UI.StatisticsUI.StatisticsControlFrame;
import UI.UtilUI.DateInputTool;
import UI.UtilUI.MessageFrame;
import UI.UtilUI.SimpleObjectPool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SingleSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GateKeeperMainFrame extends JApplet
{
	/**
	 * Stays null until the end of init(), so nothing that reaches the model may run before init()
	 * completes.
	 */
	public GateKeeperMainModel 	m_model = null;

	public JTabbedPane 			m_tpTable = new JTabbedPane();		// 주소록 / 활성화 호 / 기록된 호

		public JPanel 				m_pnlEndPoints = new JPanel();
		public JSplitPane 			m_spEndPoint = null;

		public JPanel 				m_pnlActiveCalls = new JPanel();		// Content: Border,	North:  Control Frame,	Center: 2 Split Pane
		public JSplitPane 			m_spActiveCalls = null;

		public JPanel				m_pnlHistoryCall = new JPanel();
		public JSplitPane 			m_spHistoryCall = null;

	public JTabbedPane 			m_tpEvent = new JTabbedPane();		// 활성화 이벤트 / 기록된 이벤트 / 통계

		public JPanel 				m_pnlActiveEvents = new JPanel();
		public JPanel 				m_pnlHistoryEvents = new JPanel();

		public JPanel 				m_pnlStatistics = new JPanel();
		public JPanel 				m_pnlStatisticsGraph = new JPanel();

	public CallStatusFrame 		m_frmCallStatus = null;			// 활성화 호 정보창 (호에 대한 자세한 정보)
	public CallStatusResultFrame m_frmCallStatusResultFrame = null;
	public CallStatusQueryFrame 		m_frmCallStatusQueryFrame = null;
	public HistoryCallFrame 			m_frmHistoryCall = null;
	public HistoryCallResultFrame 	m_frmHistoryCallResultFrame = null;
	public HistoryCallQueryFrame 		m_frmHistoryCallQueryFrame = null;
	public EndPointQueryFrame 			m_frmEndPointQueryFrame = null;			// 최근 수정일 질의 패널
	public EndPointsFrame 				m_frmEndPointsFrame = null;			// 주소록 목록
	public EndPointResultFrame 			m_frmEndPointResultFrame = null;			// 주소록 정보
	public ActiveMessageFrame 			m_frmActiveMessage = null;				// 활성화된 Event 메시지
	public HistoryMessageFrame 		m_frmHistoryMessage = null;			// Event History
	public JPanel 						m_pnlContent = new JPanel();
	public DebugMessageFrame 			m_frmDebugMessage = null;				// Debug 메시지 - 디버깅용으로 넣었음
	public JPanel 						m_pnlDebug = new JPanel();				// 디버깅용 메시지창
	public CallStatisticsFrame 		m_frmCallStatisticsFrame = null;
	public RegistrationStatisticsFrame 	m_frmRegistrationStatisticsFrame = null;
	public StatisticsControlFrame 		m_frmStatisticsControlFrame = null;

	public JSplitPane 					m_spMainPane = null;
	public DateInputTool 				m_dateInputTool = null;	// 날자 입력창.
	public MessageFrame 				m_msgFrame = null;			// 정보창 (입력창, 성공/실패메시지 공용)


	/**
	 * These defaults never take effect: init() sets 1024x768 before anything is laid out.
	 */
	public int m_width = 1200;			// 전체 Applet 의 가로 방향 길이
	public int m_height = 800;			// 전체 Applet 의 세로 방향 길이

	// Tab 정보창에서 최초 한번만 만드는 Flag
	public boolean m_isFirstEndpoint = false;
	/**
	 * Shared with GateKeeperMainModel, which sets the call flags to false when a server response
	 * selects a call tab, so the listener in init() then skips its sendGetAll.
	 */
	public boolean m_isFirstActiveCall = true;
	public boolean m_isFirstHistoryCall = true;


	public JPanel 				m_pnlGKSVSetup = new JPanel();
		public JPanel 			m_pnlGKLayoutSetup = new JPanel();
			public JPanel 		m_pnlWidthSetup = new JPanel();
				public JLabel 		m_lblWidth = new JLabel("Width", JLabel.RIGHT);
				public JTextField 	m_tfWidth = new JTextField("");
				public JButton 		m_btnWidthPlus = new JButton("+");
				public JButton 		m_btnWidthMinus = new JButton("-");
			public JPanel 		m_pnlHeightSetup = new JPanel();
				public JLabel 		m_lblHeight = new JLabel("Height", JLabel.RIGHT);
				public JTextField 	m_tfHeight = new JTextField("");
				public JButton 		m_btnHeightPlus = new JButton("+");
				public JButton 		m_btnHeightMinus = new JButton("-");

			public JComboBox 	m_cbResolution = null;
			/**
			 * Labels only: the model maps the selected index to its own sizes, e.g. index 2,
			 * "1024x768", gives setResolution(1000, 700), so this order must match the model's
			 * switch.
			 */
			public String[] 	m_strResolution = {"640x480", "800x600", "1024x768",
												   "1152x864", "1280x720", "1280x960", "1280x1024"};
	/**
	 * Governs the debug frame, its panel and the "Message" tab together; with it false,
	 * m_frmDebugMessage stays null and the lower pane has three tabs.
	 */
	private boolean DEBUG = false;
	/**
	 * 어플릿 초기화
	 *
	 */
	public void init()
	{
		try {
			// Resolves the code base host to a numeric address for Environment; on an unknown host
			// it only prints the error, and initialisation carries on.
			Environment.setHostAddress(InetAddress.getByName(getCodeBase().getHost()).getHostAddress());
		} catch(UnknownHostException e) {
			System.out.println("Environment.setHostAddress() : " + e);
		}

		// Every size computed below derives from these two values, e.g. split dividers at 1024-250
		// = 774 and the main divider at 768/2 = 384.
		m_width = 1024;						// application 에서의 width parameter
		m_height = 768;					// application 에서의 height parameter
		System.out.println("This Applet Width = " + m_width + ", height = " + m_height);

		m_frmActiveMessage  = new ActiveMessageFrame();						// 활성화된 Event 메시지
		// Each frame is stored under a fixed string key; a lookup must use the key exactly as
		// written here, including "CALLSTATIS".
		SimpleObjectPool.checkin("ACTIVEMESSAGEFRAME", m_frmActiveMessage);

		m_frmHistoryMessage = new HistoryMessageFrame();						// Event History
		SimpleObjectPool.checkin("HISTORYMESSAGEFRAME", m_frmHistoryMessage);

		m_frmCallStatus = new CallStatusFrame();								// 활성화 호 정보창 (호에 대한 자세한 정보)
		SimpleObjectPool.checkin("CALLSTATIS",m_frmCallStatus);

		m_frmCallStatusResultFrame = new CallStatusResultFrame();
		SimpleObjectPool.checkin("CALLSTATUSRESULTFRAME", m_frmCallStatusResultFrame);

		m_frmCallStatusQueryFrame = new CallStatusQueryFrame();
		SimpleObjectPool.checkin("CALLSTATUSQUERYFRAME", m_frmCallStatusQueryFrame);

		// The history call and end point frames are only held in fields, not checked into the
		// pool.
		m_frmHistoryCall = new HistoryCallFrame();
		m_frmHistoryCallResultFrame = new HistoryCallResultFrame();
		m_frmHistoryCallQueryFrame = new HistoryCallQueryFrame();

		m_frmEndPointsFrame = new EndPointsFrame();							// 주소록 목록
		m_frmEndPointResultFrame = new EndPointResultFrame();					// 주소록 정보
		m_frmEndPointQueryFrame = new EndPointQueryFrame();				// 최근 수정일 질의 패널

		// All three guarded blocks, and the tab add at the end, must share this one flag, because
		// the panel adds m_frmDebugMessage, which exists only when the flag is set.
		if(DEBUG)
		{
			m_frmDebugMessage = new DebugMessageFrame();						// Debug 메시지 - 디버깅용으로 넣었음
		}
		if(DEBUG)
		{
			m_pnlDebug.setLayout(new BorderLayout());							// 디버깅용 메시지창
		}
		if(DEBUG)
		{
			m_pnlDebug.add(m_frmDebugMessage, BorderLayout.CENTER);
		}
		m_dateInputTool = new DateInputTool();								// 날자 입력창.
		m_msgFrame = new MessageFrame();											// 정보창 (입력창, 성공/실패메시지 공용)

		m_frmCallStatisticsFrame 		= new CallStatisticsFrame();
		SimpleObjectPool.checkin("CALLSTATISTICSFRAME", m_frmCallStatisticsFrame);

		m_frmRegistrationStatisticsFrame = new RegistrationStatisticsFrame();
		SimpleObjectPool.checkin("REGISTRATIONSTATISTICSFRAME", m_frmRegistrationStatisticsFrame);

		m_frmStatisticsControlFrame = new StatisticsControlFrame();
		SimpleObjectPool.checkin("STATISTICSCONTROL", m_frmStatisticsControlFrame);

		//-----------------------------------------------------------------------------//
		// 활서화 호 패널
		//-----------------------------------------------------------------------------//
		m_pnlActiveCalls.setLayout(new BorderLayout());
		// The divider is set once from the initial width, so later width changes move neither this
		// divider nor the ones on the other two tabs.
		m_spActiveCalls = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_frmCallStatus, m_frmCallStatusResultFrame);
		m_spActiveCalls.setDividerLocation(m_width-250);
		m_pnlActiveCalls.add(m_frmCallStatusQueryFrame, BorderLayout.NORTH);
		m_pnlActiveCalls.add(m_spActiveCalls, BorderLayout.CENTER);

		//-----------------------------------------------------------------------------//
		// 최근 호 기록 패널
		//-----------------------------------------------------------------------------//
		m_pnlHistoryCall.setLayout(new BorderLayout());
		m_spHistoryCall = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_frmHistoryCall, m_frmHistoryCallResultFrame);
		m_spHistoryCall.setDividerLocation(m_width-250);
		m_pnlHistoryCall.add(m_frmHistoryCallQueryFrame, BorderLayout.NORTH);
		m_pnlHistoryCall.add(m_spHistoryCall, BorderLayout.CENTER);

		//-----------------------------------------------------------------------------//
		// 주소록 패널
		//-----------------------------------------------------------------------------//
		m_pnlEndPoints.setLayout(new BorderLayout());
		m_spEndPoint = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_frmEndPointsFrame, m_frmEndPointResultFrame);
		m_spEndPoint.setDividerLocation(m_width-250);
		m_pnlEndPoints.add(m_frmEndPointQueryFrame, BorderLayout.NORTH);
		m_pnlEndPoints.add(m_spEndPoint, BorderLayout.CENTER);
		//-----------------------------------------------------------------------------//
		// Setup Viewer	Panel
		//-----------------------------------------------------------------------------//
		m_pnlGKSVSetup.setLayout(new GridLayout(1, 3, 10, 10));			// 1 X 3: GateKeeper Layout Setup, 빈 패널 2개
			// The fields start with the current size; every resize method rewrites them so they
			// keep matching m_width and m_height.
			m_tfWidth.setText("" + m_width + "");
			m_tfHeight.setText("" + m_height + "");
			m_pnlWidthSetup.setLayout(new GridLayout(1, 4, 5, 5));
				m_pnlWidthSetup.add(m_lblWidth);
				m_pnlWidthSetup.add(m_tfWidth);
				m_pnlWidthSetup.add(m_btnWidthPlus);
				m_pnlWidthSetup.add(m_btnWidthMinus);
			m_pnlHeightSetup.setLayout(new GridLayout(1, 4, 5, 5));
				m_pnlHeightSetup.add(m_lblHeight);
				m_pnlHeightSetup.add(m_tfHeight);
				m_pnlHeightSetup.add(m_btnHeightPlus);
				m_pnlHeightSetup.add(m_btnHeightMinus);
			m_cbResolution = new JComboBox(m_strResolution);
		//-----------------------------------------------------------------------------//
		m_pnlGKLayoutSetup.setBorder(new TitledBorder("GateKeeper Layout Setup"));		// 화면크기 조절
		// Twelve fixed rows with only three components added: the width row, height row and combo
		// take the top three twelfths, and the rest stays empty.
		m_pnlGKLayoutSetup.setLayout(new GridLayout(12, 1, 5, 5));
		m_pnlGKLayoutSetup.add(m_pnlWidthSetup);
		m_pnlGKLayoutSetup.add(m_pnlHeightSetup);
		m_pnlGKLayoutSetup.add(m_cbResolution);
		//-----------------------------------------------------------------------------//
		m_pnlGKSVSetup.add(m_pnlGKLayoutSetup);
		m_pnlGKSVSetup.add(new JPanel());
		m_pnlGKSVSetup.add(new JPanel());

		// Adding order fixes the tab indices that the change listener and the model rely on: 0 end
		// points, 1 active calls, 2 history calls, 3 setup.
		m_tpTable.add(m_pnlEndPoints, "End Points");
		m_tpTable.add(m_pnlActiveCalls, "Active Calls");
		m_tpTable.add(m_pnlHistoryCall, "History Calls");
		m_tpTable.add(m_pnlGKSVSetup, "Setup Viewer");

		//-----------------------------------------------------------------------------//
		// 활성화 Event Message - BorderLayout
		//-----------------------------------------------------------------------------//
		m_pnlActiveEvents.setLayout(new BorderLayout());
		m_pnlActiveEvents.add(m_frmActiveMessage, BorderLayout.CENTER);
		//-----------------------------------------------------------------------------//
		// 기록된 Event Message - BorderLayout
		//-----------------------------------------------------------------------------//
			m_tpEvent.add(m_pnlActiveEvents, "Active Events");
			m_tpEvent.add(m_pnlHistoryEvents, "History Events");
			m_pnlHistoryEvents.setLayout(new BorderLayout());
			m_pnlHistoryEvents.add(m_frmHistoryMessage, BorderLayout.CENTER);

			// The registration and call statistics frames sit side by side, each half the graph
			// panel's width.
			m_pnlStatisticsGraph.setLayout(new GridLayout(1, 2, 5, 5));
			m_pnlStatisticsGraph.add(m_frmRegistrationStatisticsFrame);
			m_pnlStatisticsGraph.add(m_frmCallStatisticsFrame);

			m_pnlStatistics.setLayout(new BorderLayout());
			m_pnlStatistics.add(m_frmStatisticsControlFrame, BorderLayout.NORTH);
			m_pnlStatistics.add(m_pnlStatisticsGraph, BorderLayout.CENTER);
			m_tpEvent.add(m_pnlStatistics, "Statistics Graph");
			if(DEBUG)
			{
				m_tpEvent.add(m_pnlDebug, "Message");
			}
		//-----------------------------------------------------------------------------//
		m_tpTable.getModel().addChangeListener(
			new ChangeListener()								// 주소록, 활성화 호, 최근 호에 대한 탭펜
			{
				public void stateChanged(ChangeEvent e)
				{
					// The source is the tab pane's selection model, because the listener was
					// registered on getModel() rather than on the pane.
					SingleSelectionModel model = (SingleSelectionModel)e.getSource();
					if(model.getSelectedIndex() == 0)
					{
						// Each branch clears its result frame on every selection, but requests the
						// full list only while its flag is set. Example: m_isFirstActiveCall
						// starts true, so the first click on Active Calls calls sendGetAll and
						// clears it, and a later click only empties the result frame.
						// m_isFirstEndpoint starts false, so this branch requests nothing until
						// something sets it to true.
						m_frmEndPointResultFrame.removeAll();
						if(m_isFirstEndpoint == true)
						{
							m_frmEndPointQueryFrame.sendGetAll();
							m_isFirstEndpoint = false;
						}
					} else if(model.getSelectedIndex() == 1)
					{
						m_frmCallStatusResultFrame.removeAll();
						if(m_isFirstActiveCall == true)
						{
							m_frmCallStatusQueryFrame.sendGetAll();
							m_isFirstActiveCall = false;
						}
					} else if(model.getSelectedIndex() == 2)
					{
						m_frmHistoryCallResultFrame.removeAll();
						if(m_isFirstHistoryCall == true)
						{
							m_frmHistoryCallQueryFrame.sendGetAll();
							m_isFirstHistoryCall = false;
						}
					}
				}
			});
		//-----------------------------------------------------------------------------//
		m_tpEvent.getModel().addChangeListener(
			new ChangeListener() 								// Active Events, History Events
			{
				public void stateChanged(ChangeEvent e) 			// Active Events - 0, History Events - 1
				{
					SingleSelectionModel model = (SingleSelectionModel)e.getSource();
					if(model.getSelectedIndex() == 2)		// Active Events - 0, History Events - 1, Statistics Graph - 2
					{
					}
				}
			});
		//-----------------------------------------------------------------------------//
		m_tpTable.setSelectedIndex(0);			// 0: 주소록, 1: 활성화호,	2: 최근기록
		//-----------------------------------------------------------------------------//
		//--------------------------------------------------------------------------------------------//
		// Applet display layout configuration
		//--------------------------------------------------------------------------------------------//
		JLayeredPane layeredPane = getLayeredPane();
		// The upper pane shows the table tabs and the lower pane the event tabs; both have a
		// 200-pixel minimum height, which bounds how far the divider can be dragged.
		m_spMainPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_tpTable, m_tpEvent);
		m_tpTable.setMinimumSize(new Dimension(m_width, 200));
		m_tpEvent.setMinimumSize(new Dimension(m_width, 200));
		m_spMainPane.setDividerLocation(m_height/2);
		// The layered pane places children by their bounds, not by a layout manager, so the split
		// pane needs an explicit size here and in every resize method.
		m_spMainPane.setSize(new Dimension(m_width, m_height));
		// The date tool is centred horizontally: 1024/2-200 = 312, so it spans x 312 to 712 at y
		// 300.
		m_dateInputTool.setBounds(m_width/2-200, 300, 400, 250);				// 날자 입력창.
		m_dateInputTool.setSize(400, 250);			// 날자 입력창.
		m_dateInputTool.setVisible(false);
		m_dateInputTool.setEnabled(false);
		// With 1024x768 the message frame sits at x 412, y (768-200)/2 = 284, centred on the
		// starting size; it is not moved when the size changes later.
		m_msgFrame.setBounds(m_width/2-100, (m_height-200)/2, 200, 200);	// 정보창 (입력창, 성공/실패메시지 공용)
		m_msgFrame.setSize(200, 200);	// 정보창 (입력창, 성공/실패메시지 공용)
		m_msgFrame.setVisible(false);
		m_msgFrame.setEnabled(false);
		// Layer 2 draws above layer 1, so the date tool and message frame cover the main pane
		// whenever they are made visible.
		layeredPane.add(m_spMainPane, Integer.valueOf(1));			// 메인 화면 layer
		layeredPane.add(m_dateInputTool, Integer.valueOf(2));		// 메인 화면 위의 날자 입력창 layer
		layeredPane.add(m_msgFrame, Integer.valueOf(2));			// 메인 화면 위의 성공/실패 메시지 layer

		// The model is created only after every component exists, because it registers for network
		// events that select tabs. The resolution list at the end of init() also takes m_model.
		m_model = new GateKeeperMainModel(this);

		//---------------------------------------------------------------------//
		// Resolution Setup Event Adapter (MouseListener)
		//---------------------------------------------------------------------//
		m_btnWidthPlus.addMouseMotionListener(new MouseMotionAdapter()
		{
			// Dragging on the button fires this once per motion event, so holding and moving the
			// mouse keeps growing the width one pixel at a time, while a click adds one.
			public void mouseDragged(MouseEvent e)
			{
				increaseWidth(1);
			}
		});
		m_btnWidthPlus.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				increaseWidth(1);
			}
		});
		m_btnWidthMinus.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent e)
			{
				decreaseWidth(1);
			}
		});
		m_btnWidthMinus.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				decreaseWidth(1);
			}
		});
		m_btnHeightPlus.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent e)
			{
				increaseHeight(1);
			}
		});
		m_btnHeightPlus.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				increaseHeight(1);
			}
		});
		m_btnHeightMinus.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseDragged(MouseEvent e)
			{
				decreaseHeight(1);
			}
		});
		m_btnHeightMinus.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				decreaseHeight(1);
			}
		});
		m_tfWidth.addKeyListener(new KeyHandler(this));
		m_tfHeight.addKeyListener(new KeyHandler(this));
		// The model answers combo selections by calling setResolution with the pair for the
		// selected index.
		m_cbResolution.addActionListener(m_model);
	}	// end of init()

	/**
	 * 화면 가로크기를 setDelta 만큼 크게
	 * @param setDelta		: 크기를 변화시킬 양
	 *
	 */
	public void increaseWidth(int setDelta)
	{
		// The cap is tested before adding, so 1199 grows to 1200 and then stops; a delta above 1
		// could pass 1200, e.g. 1199 + 5 = 1204.
		if(m_width >= 1200)
			return;

		// The new width reaches only the text field and the main split pane; the dividers set in
		// init() keep their pixel positions.
		m_width += setDelta;
		m_tfWidth.setText("" + m_width + "");
		m_spMainPane.setSize(m_width, m_height);
		m_spMainPane.updateUI();
	}
	/**
	 * 화면 가로크기를 setDelta 만큼 작게
	 * @param setDelta		: 크기를 변화시킬 양
	 *
	 */
	public void decreaseWidth(int setDelta)
	{
		// The floor is tested before subtracting, so 801 shrinks to 800 and stops. After
		// setResolution(600, 400) the width is already below 800, so this returns at once and only
		// increaseWidth can change it.
		if(m_width <= 800)
			return;

		m_width -= setDelta;
		m_tfWidth.setText("" + m_width + "");
		m_spMainPane.setSize(m_width, m_height);
		m_spMainPane.updateUI();
	}
	/**
	 * 화면 높이를 setDelta 만금 크게
	 * @param setDelta		: 크기를 변화시킬 양
	 *
	 */
	public void increaseHeight(int setDelta)
	{
		// Same check-then-add rule as width: 999 grows to 1000, and 1000 or more returns without
		// change.
		if(m_height >= 1000)
			return;

		m_height += setDelta;
		m_tfHeight.setText("" + m_height + "");
		m_spMainPane.setSize(m_width, m_height);
		m_spMainPane.updateUI();
	}
	/**
	 * 화면 높이를 setDelta 만큼 작게
	 * @param setDelta		: 크기를 변화시킬 양
	 *
	 */
	public void decreaseHeight(int setDelta)
	{
		// At or below 600 the height stays put; 601 becomes 600 on the next call.
		if(m_height <= 600){
			return;
		}
		m_height -= setDelta;
		m_tfHeight.setText("" + m_height + "");
		m_spMainPane.setSize(m_width, m_height);
		m_spMainPane.updateUI();
	}
	/**
	 * 화면을 특정한 크기로 셋팅한다.
	 * @param setWidth			: 화면 가로 크기
	 * @param setHeight		: 화면 세로 크기
	 */
	public void setResolution(int setWidth, int setHeight)
	{
		// Unlike the step methods this applies no range, so combo index 0 sets 600x400, below both
		// step floors.
		m_width = setWidth;
		m_height = setHeight;
		m_tfWidth.setText("" + m_width + "");
		m_tfHeight.setText("" + m_height + "");
		m_spMainPane.setSize(m_width, m_height);
		m_spMainPane.updateUI();
	}

	/**
	 * Runs the applet in a window of its own. The gatekeeper's host (the first argument, this
	 * machine when none is given) becomes the applet's code base, where init() looks for it.
	 */
	public static void main(String[] args) throws Exception
	{
		// The first argument, or "localhost" without one, becomes an http URL with path "/";
		// init() takes this URL's host as the server address.
		final URL codeBase = new URL("http", args.length > 0 ? args[0] : "localhost", "/");
		GateKeeperMainFrame frame = new GateKeeperMainFrame();
		// The stub answers init()'s getCodeBase() call; parameters and the applet context return
		// null, so only code that avoids them works when run this way.
		frame.setStub(new AppletStub()
		{
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		// init() must run before the frame is added to the window so that m_width and m_height
		// already hold the sizes the window uses.
		frame.init();

		JFrame window = new JFrame("GateKeeper");
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.getContentPane().add(frame);
		// Preferred size comes from the values init() set, 1024x768, so pack() fits the window to
		// the main pane's starting size.
		window.getContentPane().setPreferredSize(new Dimension(frame.m_width, frame.m_height));
		window.pack();
		window.setVisible(true);
	}
}
