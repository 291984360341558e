/*
 * Shows a live chart of a registered-endpoint count. RegistrationStatisticsFrame wraps a Surface
 * panel and creates a RegistrationStatisticsModel, which feeds it counts and timestamps through
 * setValue and setTime. Surface runs its own low-priority thread. Every sleepAmount seconds that
 * thread rebuilds the off-screen image if the size changed and asks for a repaint, and paint then
 * draws a header, a 50-block level bar, a time grid and a scrolling trace into that image. Samples
 * live in the 300-slot pts array, which paint and the thread share, with ptNum marking the newest
 * slot. Nothing is drawn until startRunning has launched the thread that creates the image.
 */
package UI.StatisticsUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

/**
 * This class implement the registered users statistics
 */
public class RegistrationStatisticsFrame extends JPanel {
	//-------------------------------------------------------------------------------------------
	RegistrationStatisticsModel m_model;
	/**
	 * The chart panel; each public method of the frame below forwards to it, and its thread field
	 * tells whether a sampling thread is live.
	 */
	public Surface surf;
	//-------------------------------------------------------------------------------------------
	JPanel memoryPane;
	JPanel controls;

	JPanel m_pnlControl = new JPanel();
	
	/**
	 * Set only by startRunning and stopRunning, so it reflects the last request rather than
	 * whether surf's thread has actually finished.
	 */
	private boolean m_bisRunning = false;
	
	//-------------------------------------------------------------------------------------------
	public RegistrationStatisticsFrame() {
		memoryPane = new JPanel();
		m_model = new RegistrationStatisticsModel(this);
		setLayout(new BorderLayout());
		memoryPane.setLayout(new BorderLayout());

		memoryPane.add(surf = new Surface(this), null);
		add(memoryPane, BorderLayout.CENTER);
	}
	//-------------------------------------------------------------------------------------------
	public void startRunning() {
		// A thread is started only when none is live, so a repeated Start keeps the existing
		// thread and its samples.
		if (surf.thread == null){
			surf.start();
		}

		m_bisRunning = true;
	}
	//-------------------------------------------------------------------------------------------
	public void stopRunning() {
		if (surf.thread != null){
			surf.stop();
		}
		// Dropping the samples makes the next start redraw the trace from an empty buffer; an old
		// thread still asleep exits once it wakes and finds thread changed.
		surf.initialize();
		m_bisRunning = false;
	}
	//-------------------------------------------------------------------------------------------
	public void setSleepAmount(int sleepAmount) {
		surf.sleepAmount = sleepAmount;
	}
	//-------------------------------------------------------------------------------------------
	public boolean isRunning() {
		return m_bisRunning;
	}
	//-------------------------------------------------------------------------------------------
	public void setValue(int iRegistered,int iTotal) {
		surf.setRegistrationCnt(iRegistered,iTotal);
	}
	//-------------------------------------------------------------------------------------------
	public void setValue(String value) {
		// The scale is the power of ten matching the digit count: "212" gives 212 of 1000 and "12"
		// gives 12 of 100. Because setRegistrationCnt only raises the total, the scale never
		// shrinks back.
		surf.setRegistrationCnt(Integer.parseInt(value),(int)Math.pow(10,value.length())/*Total*/);
	}
	//-------------------------------------------------------------------------------------------
	public void setTime(long lTime){
		surf.setTime(lTime);
	}

	//-------------------------------------------------------------------------------------------
	public static class Surface extends JPanel implements Runnable {
		
		/**
		 * run keeps looping only while this still refers to its own thread, so setting it to null
		 * or to a new thread ends the old loop.
		 */
		public Thread thread;
		/**
		 * Seconds between samples. The thread sleeps this long and the grid offset and labels
		 * divide by it, so it must stay above zero.
		 */
		public int sleepAmount;
		private int w;
		private int h;
		private BufferedImage bimg;
		private Graphics2D big;
		private Font font;
		private Runtime runtime;
		private int columnInc;
		/**
		 * Samples are kept oldest first, with the newest at ptNum. The array is null until the
		 * first paint, and again after initialize.
		 */
		private float[] pts;
		private int ptNum;
		private int ascent;
		private int descent;
		private Rectangle graphOutlineRect;
		private Rectangle2D mfRect;
		private Rectangle2D muRect;
		private Line2D graphLine;
		private Color graphColor;
		private Color mfColor;
		private String usedStr;

		private GregorianCalendar calendar;
		/**
		 * The bar and trace heights are count/total. The total starts at 10 and only grows, so the
		 * scale is the largest one seen so far.
		 */
		private float currentRegistrationCnt;
		private float totalRegistrationCnt;
		private final RegistrationStatisticsFrame frame;

		public Surface(final RegistrationStatisticsFrame frame) {
			this.frame = frame;
			sleepAmount = 1;
			font = new Font("Times New Roman", Font.PLAIN, 11);
			runtime = Runtime.getRuntime();
			graphOutlineRect = new Rectangle();
			mfRect = new Rectangle2D.Float();
			muRect = new Rectangle2D.Float();
			graphLine = new Line2D.Float();
			graphColor = new Color(46, 139, 87);
			mfColor = new Color(0, 100, 0);
			calendar = new GregorianCalendar();
			currentRegistrationCnt = 0.00f;
			totalRegistrationCnt  = 10;
			setBackground(Color.black);
		}

		public Dimension getMinimumSize() {
			return getPreferredSize();
		}

		public Dimension getMaximumSize() {
			return getPreferredSize();
		}

		public Dimension getPreferredSize() {
			return new Dimension(135, 80);
		}

		public void setTime(long lTime){
			calendar = new GregorianCalendar();
			// lTime is in seconds. Subtracting the raw zone offset means the fields read back in
			// the default zone give the stamp's UTC wall time, with any daylight-saving shift left
			// in.
			calendar.setTimeInMillis(lTime * 1000 - (calendar.getTimeZone().getRawOffset()));
		}

		public void initialize(){
			// With pts null, the next paint allocates a fresh buffer and draws no trace that
			// frame.
			pts = null;
			ptNum = 0;
		}

		public String getCurrentTime(){
			// return current time
			DecimalFormat df = new DecimalFormat("00");
			String strOut = "";
			int iHour = calendar.get(Calendar.HOUR_OF_DAY);
			
			// Hours 13 to 23 become 1 to 11, while 0 and 12 stay as they are, and AM or PM
			// follows.
			if (iHour > 12) iHour -=12;
			// Produces "[yyyy.MM.dd - hh:mm:ss AM]"; the "00" pattern pads to two digits but does
			// not cut the four-digit year.
			strOut += "[" + df.format(calendar.get(Calendar.YEAR)) + 
					  "." + df.format(calendar.get(Calendar.MONTH) + 1) + 
					  "." +df.format(calendar.get(Calendar.DAY_OF_MONTH)) + 
					  " - " +df.format(iHour) + 
					  ":" +df.format(calendar.get(Calendar.MINUTE)) + 
					  ":" +df.format(calendar.get(Calendar.SECOND)) + 
					  (calendar.get(Calendar.AM_PM) == Calendar.PM ? " PM]" : " AM]");

			return strOut;
		}

		public String getFormattedSeconds(int slotNum) {
			
			// copy the date
			GregorianCalendar dateCal = new GregorianCalendar(calendar.get(Calendar.YEAR),
															  calendar.get(Calendar.MONTH),
															  calendar.get(Calendar.DAY_OF_MONTH),
															  calendar.get(Calendar.HOUR_OF_DAY),
															  calendar.get(Calendar.MINUTE),
															  calendar.get(Calendar.SECOND));

			DecimalFormat df = new DecimalFormat("00");

			String sTmp;

			// Moves to slot slotNum (0 or negative), each slot being 30 samples, then rounds down
			// to a multiple of 30*sleepAmount. For example, take sleepAmount 10 at 10:07:45 on day
			// 5. Slot 0 gives 468465 month-seconds, and 468465 mod 300 is 165, so the label time
			// becomes 10:05:00 and reads "05:00". Slot -1 gives 10:00:00 in the same way.
			dateCal.add(Calendar.SECOND,slotNum * 30 * sleepAmount);
			int iSec1 = getSecondsMonth(dateCal) % (30 * sleepAmount);
			dateCal.add(Calendar.SECOND,-iSec1);

			// The label format depends only on thresholds: below 60 gives min:sec, 60 to 3599
			// gives hour:min, and 3600 or more gives day/hour, as the caption in paint says.
			if ( sleepAmount < 60 ){
				sTmp = df.format(dateCal.get(Calendar.MINUTE)) + ":" +
					   df.format(dateCal.get(Calendar.SECOND));
			}else if (sleepAmount >= 60 && sleepAmount < 3600){
				// One minute reference
				sTmp = df.format(dateCal.get(Calendar.HOUR_OF_DAY)) + ":" +
					   df.format(dateCal.get(Calendar.MINUTE));
			}else{
				// 30 Minute reference
				sTmp = df.format(dateCal.get(Calendar.DAY_OF_MONTH)) + "/" +
					   df.format(dateCal.get(Calendar.HOUR_OF_DAY));

			}

			return sTmp;
		}

		public int getSecondsMonth(Calendar Cal){
			// DAY_OF_MONTH is 1-based, so day 1 already adds 86400. The value is used here only
			// for modulo alignment and stays below about 2.7 million, well within int.
			return (Cal.get(Calendar.DAY_OF_MONTH) * 24 * 60 *60 +
					Cal.get(Calendar.HOUR_OF_DAY) * 60 *60 +
					Cal.get(Calendar.MINUTE) * 60 +
					Cal.get(Calendar.SECOND));
		}

		public void setRegistrationCnt(int iRegistered, int iTotal){
			currentRegistrationCnt = iRegistered;
			// The total never decreases, so a falling count lowers the bar without rescaling.
			if(iTotal > totalRegistrationCnt){
				totalRegistrationCnt = iTotal;
			}
		}

		public void paint(Graphics g) {
			// big exists only after the thread's first pass in run, so any Swing paint before that
			// draws nothing.
			if (big == null) {
				return;
			}
			
			big.setBackground(getBackground());
			big.clearRect(0, 0, w, h);
			big.setColor(Color.green);
			
			usedStr = new StringBuffer().append(String.valueOf((int) currentRegistrationCnt))
										.append(" Registred").toString();
			
			big.drawString(getCurrentTime() + " [EndPoints] : " +usedStr, 4, (ascent + 0.5f));

			float fStartPoint = ascent + descent;
			// Leaves one text line of space above for the header and one below for the time
			// labels.
			float graphHeight = h - (fStartPoint * 2) - 0.5f;
			float incrementDelta = (float) (graphHeight / 50f);
			float columnStartDelta = 20.00f;
			float columnX = (float) w - columnStartDelta - 10;

			// Only the six rates offered by the control panel get a caption; any other sleepAmount
			// draws none.
			switch (sleepAmount){
				case 1:
				case 10:
				case 30:
					big.drawString("[Min:Sec]", (w -80), (ascent + 0.5f));
					break;
				case 60:
				case 1800:
					big.drawString("[Hour:Min]", (w -90), (ascent + 0.5f));
					break;
				case 3600:
					big.drawString("[Day/Hour]", (w -90), (ascent + 0.5f));
					break;
			}

			int incrementRange = 0;
			int currentRange = 0;
			int blockNum = 0;

			big.setColor(mfColor);
			// The filled block count is truncated: 212 of 1000 gives 10.6, so 10 blocks, and the
			// other 40 from the top take the dark empty colour. A count above the total makes
			// incrementRange negative, which skips the first loop and colours all 50 blocks.
			currentRange = (int) ((currentRegistrationCnt / totalRegistrationCnt) * 50f);
			incrementRange = 50 - currentRange;

			for (blockNum = 0; blockNum < incrementRange; blockNum++) {
				mfRect.setRect(w - 25, fStartPoint + (blockNum * incrementDelta), columnStartDelta,
							   incrementDelta - 1.0f);
				big.fill(mfRect);
			}

			// Set our User fiedl
			big.setColor(Color.blue);
			// Colour depends on a block's position from the top, not on the count. With 45 filled
			// blocks, blocks 5 to 9 are red, 10 to 24 blue and 25 to 49 green, so red appears only
			// once more than 40 blocks are filled.
			for (; blockNum < 50; blockNum++) {
				if( blockNum < 10 )
					big.setColor(Color.red);
				else if( blockNum < 25 )
					big.setColor(Color.blue);
					else
						big.setColor(Color.green);
				muRect.setRect(w - 25, fStartPoint + (blockNum * incrementDelta),
					columnStartDelta, incrementDelta - 1.0f);
				big.fill(muRect);
			}

			big.setColor(graphColor);

			// Draw the Outline
			int startupX = 5;
			int startupY = (int) fStartPoint;
			int iMaxWidth = w - startupX - 30;
			int iMaxHeight = (int) graphHeight;

			// This value define how many sample to display, now the full monitor
			int iNumberOfValuePerPage = 300;
			// Pixels per sample, so that the 300 samples span the whole graph width.
			float fDelta = (float) iMaxWidth / iNumberOfValuePerPage;

			graphOutlineRect.setRect(startupX, startupY, iMaxWidth , iMaxHeight);
			big.draw(graphOutlineRect);

			// Draw Graph lines
			int iHorizontalLines = 10;
			int iHorizontalStartPoint = (int) (iMaxHeight / iHorizontalLines);

			// Steps down by a tenth of the height in float, drawing up to 11 lines from the top
			// edge to the bottom edge.
			for(float fCnt = startupY; (fCnt <= iMaxHeight + startupY);
								 fCnt = fCnt + ((float)iMaxHeight / iHorizontalLines)){
				graphLine.setLine( startupX, (int)fCnt, startupX + iMaxWidth, (int)fCnt );
				big.draw(graphLine);
			}

			int iVerticalLines = 10;
			// One label interval of 30 samples: width/10 equals 30 * fDelta because 300/10 is 30,
			// apart from integer truncation.
			int iColumnInc = (int)(iMaxWidth / iVerticalLines);
			if ( columnInc == 0){
				columnInc = iColumnInc;
			}

			int iCnt = 0;
			// Draw Vertical Lines
			for(int iVerticalCnt = (iMaxWidth + startupX) -
								   ((int)(((getSecondsMonth(calendar) / sleepAmount) % 30) * fDelta));
				iVerticalCnt > startupX;){

				// The first line sits at the newest 30-sample boundary, shifted left by the
				// samples taken since then. With sleepAmount 10 and 468465 month-seconds, 46846 %
				// 30 is 16, so it sits 16*fDelta from the right edge. Further lines step left by
				// iColumnInc and are labelled with slots 0, -1, -2 through getFormattedSeconds.
				graphLine.setLine( iVerticalCnt, startupY, iVerticalCnt , startupY + iMaxHeight );
				big.draw(graphLine);

				// Print out the value
				big.drawString(getFormattedSeconds(iCnt), iVerticalCnt - 10.0f, h - descent);

				// Increment Counter
				iVerticalCnt = iVerticalCnt - iColumnInc;
				iCnt--;

			}

			// Decrement the defined value
			columnInc --;

			// Each paint that reaches the last branch records the current count as one sample, so
			// the trace advances once per paint.
			if (pts == null) {
				pts = new float[iNumberOfValuePerPage];
				ptNum = 0;
			} else if (pts.length != iNumberOfValuePerPage) {
				float[] tmp = null;
				if (ptNum < iNumberOfValuePerPage) {
					tmp = new float[ptNum];
					System.arraycopy(pts, 0, tmp, 0, tmp.length);
				} else {
					tmp = new float[iNumberOfValuePerPage];
					System.arraycopy(  pts, (pts.length - tmp.length), tmp, 0, tmp.length);
					ptNum = (tmp.length - 2);
				}
				pts = new float[iNumberOfValuePerPage];
				System.arraycopy(tmp, 0, pts, 0, tmp.length);
			} else {
				big.setColor(Color.yellow);

				pts[ptNum] = currentRegistrationCnt;
				// The newest sample sits at the right edge and sample 0 sits ptNum widths to its
				// left; currentX moves right by fDelta each step.
				float currentX = ((float) startupX + iMaxWidth) - (ptNum * fDelta);
				float p = 0.00f;

				while (p <= ptNum) {
					if (p != 0.0f) {
						// A changed value gets a sloped segment from the previous x, while an
						// unchanged one gets a flat bar one pixel high. Height maps 0 to the
						// bottom edge and totalRegistrationCnt to the top, so 250 of 1000 on a
						// 100-pixel graph lands 75 pixels below startupY.
						if (pts[(int) p] != pts[(int) p - 1]) {
							big.drawLine((int) (currentX - fDelta),
										(int) (startupY + (iMaxHeight * (1.0 - (pts[(int) p - 1] /
															totalRegistrationCnt)))),
										(int)currentX,
										(int)(startupY + (iMaxHeight * (1.0 - (pts[(int) p] /
															totalRegistrationCnt)))));
						} else {
							big.fillRect((int)currentX , (int)(startupY + (iMaxHeight * (1.0 - (pts[(int) p] /
																									totalRegistrationCnt)))),
										(int)fDelta,1);
						}
					}

					p++;
					currentX += fDelta;
				}

				// A full buffer drops its oldest sample, and its last slot takes the next one.
				if ((ptNum + 1) == pts.length) {
					for (int i = 1; i <= ptNum; i++) {
						pts[i - 1] = pts[i];
					}
				} else {
					ptNum++;
				}

			}

			// Copies the finished off-screen image to the screen in one step.
			g.drawImage(bimg, 0, 0, this);
		}

		public void start() {
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.setName("RegistrationStatisticsFrame");
			thread.start();
		}

		public synchronized void stop() {
			// The loop in run notices on its next check that thread no longer refers to it. No
			// interrupt is sent, so it may first finish a sleep of up to sleepAmount seconds.
			thread = null;
			notify();
		}

		public void run() {

			Thread me = Thread.currentThread();
			// Polls every 500 ms until the panel is on screen with a non-zero width, since
			// createImage needs a displayable component of real size.
			while ((thread == me) && (!isShowing() || getSize().width == 0)) {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					return;
				}
			}
			while (me == thread) {
				Dimension d = getSize();
				// Rebuilds the image and font metrics whenever the size changes, including the
				// first pass where w and h are still 0. paint relies on the ascent and descent set
				// here.
				if ((d.width != w) || (d.height != h)) {
					w = d.width;
					h = d.height;
					bimg = (BufferedImage) createImage(w, h);
					big = bimg.createGraphics();
					big.setFont(font);
					FontMetrics fontMetrics = big.getFontMetrics(font);
					ascent = fontMetrics.getAscent();
					descent = fontMetrics.getDescent();
				}
				if (isShowing()) {
					repaint();
				}else{
					// While the panel is hidden, samples are still recorded without drawing, using
					// the same shift-when-full rule as paint. While ptNum is 0, slot 0 is
					// overwritten instead of advancing.
					if (pts != null) {
						pts[ptNum] = currentRegistrationCnt;
					}
					if ((pts != null) && (ptNum > 0)) {
						if ((ptNum + 1) == pts.length) {
							for (int j = 1; j <= ptNum; j++) {
								pts[j - 1] = pts[j];
							}
						} else {
							ptNum++;
						}
					}
				}
				try
				{
					// sleepAmount is read on every pass, so a new rate applies from the next
					// sleep.
					Thread.sleep(sleepAmount * 1000);
				}catch (InterruptedException e){
					break;
				}
			}
			// Clearing thread lets startRunning launch a new thread later. A thread that a later
			// start has already replaced leaves the new one in place.
			if (thread == me)
				thread = null;
		}

	}

}
