/*
 * Shows a live call-count monitor: a header with the report time and the current count, a
 * 50-segment level bar on the right, and a scrolling 300-sample history graph with time-labelled
 * grid columns. The outer panel builds a CallStatisticsModel, which sends it report values and
 * start/stop commands, and it passes these on to the inner Surface. Surface runs its own thread.
 * That thread rebuilds an off-screen image whenever the panel size changes and asks for a repaint
 * every sleepAmount seconds. A paint draws into that image, adds the latest count to the history
 * once the history exists, and then copies the image to the screen. The count, the total and the
 * calendar are plain fields: the model's calls write them, and the sampling thread and paint read
 * them.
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

public class CallStatisticsFrame extends JPanel
{
    CallStatisticsModel m_model;
    public Surface      surf;
    JPanel         memoryPane = new JPanel();
    
    public CallStatisticsFrame()
        {
            // The model registers itself with the network manager in its own constructor, so
            // building this panel already subscribes it to events.
            m_model = new CallStatisticsModel(this);

            setLayout(new BorderLayout());
            memoryPane.setLayout(new BorderLayout());
            surf = new Surface(this);
            memoryPane.add(surf,null);
            add(memoryPane,BorderLayout.CENTER);

        }

    /**
     * A thread is started only when none is recorded, so a repeated start keeps the current thread
     * and its history.
     */
    public void startRunning()  { if (surf.thread == null)  surf.start();  }
    /**
     * Clearing the thread reference ends the run loop at its next check, which can be up to one
     * sleep period later. The history is cleared here even when nothing was running.
     */
    public void stopRunning()   { if (surf.thread != null) surf.stop(); surf.initialize();}
    public void setSleepAmount(int p_iSleep)    { surf.sleepAmount = p_iSleep; }
    public boolean isRunning()  { if (surf.thread == null)  return false; else return true; }
    public void setValue(int p_iUsed,int p_iTotal)      { surf.setCallCnt(p_iUsed,p_iTotal); }
    /**
     * The total is ten to the power of the digit count, so "37" sets 37 out of 100 and "5" sets 5
     * out of 10. A string that is not numeric makes Integer.parseInt throw NumberFormatException
     * to the caller.
     */
    public void setValue(String p_used) {int iUsed = Integer.parseInt(p_used); int iTotal=(int)Math.pow(10,p_used.length());     surf.setCallCnt(iUsed,iTotal); }
    public void setTime(long p_lTime) { surf.setTime(p_lTime); }
    
    
    public static class Surface extends JPanel implements Runnable 
        {
            public Thread thread;
            /**
             * Seconds between samples. It also sets the time span of a grid column (30 samples)
             * and decides which label form is used.
             */
            public int                      sleepAmount;
            /**
             * Size of the current off-screen image. The run loop compares it with the panel size
             * and rebuilds image and g2 when they differ.
             */
            private int                       w, h;
            private BufferedImage       image;
            /**
             * Null until the run loop has built the first image, and paint draws nothing until
             * then.
             */
            private Graphics2D         g2;
            private Font                       font;
            private Runtime               r;
            private int                      columnInc;
            /**
             * History of up to 300 counts, oldest first. ptNum is the slot that the next sample is
             * written into.
             */
            private float[]                 pts;
            private int                   ptNum;
            private int                   ascent;
            private int                   descent;
            private Rectangle   graphOutlineRect;
            private Rectangle2D.Float           mfRect;
            private Rectangle2D.Float          muRect;
            private Line2D.Float              graphLine;
            private Color                 graphColor; // light green
            private Color                    mfColor; // dark green
            private String                 usedStr;
            private GregorianCalendar   calendar;
            private float           currentCallCnt;
            /**
             * Scale of the bar and the graph. It starts at 10 and is only ever raised, so a later
             * smaller total keeps the larger scale.
             */
            private float              totalCallCnt;
            private int                   startX;
            private final CallStatisticsFrame owner;


            public Surface(final CallStatisticsFrame owner) 
                {
                    this.owner = owner;
                    sleepAmount = 1;
                    font        = new Font("Times New Roman", Font.PLAIN, 11);
                    r                 = Runtime.getRuntime();
                    graphOutlineRect  = new Rectangle();
                    mfRect            = new Rectangle2D.Float();
                    muRect            = new Rectangle2D.Float();
                    graphLine         = new Line2D.Float();
                    graphColor        = new Color(46,139, 87); // light green
                    mfColor           = new Color( 0, 100,  0); // dark green
                    calendar          = new GregorianCalendar();
                    currentCallCnt    = 0.0f;
                    totalCallCnt      = 10.0f;
                    startX            = 0;
                    setBackground(Color.black);
                }
    
            public Dimension getMinimumSize()       { return getPreferredSize();    }
            public Dimension getMaximumSize()       { return getPreferredSize();    }
            public Dimension getPreferredSize()     { return new Dimension(135, 80);    }
            public void setTime(long p_lTime)
                { 
                    calendar = new GregorianCalendar();
                    // The value is in seconds, so it is multiplied by 1000. Subtracting the zone's
                    // raw offset makes the local calendar fields read the clock time that the
                    // value gives in UTC. Daylight saving is not part of the raw offset.
                    calendar.setTimeInMillis(p_lTime*1000-calendar.getTimeZone().getRawOffset());
                }
            public void initialize()
                {
                    pts = null;
                    ptNum = 0;
                }

            public String getCurrentTime()
                {
                    // Builds "[year.MM.dd - hh:mm:ss AM]". The "00" pattern pads to two digits but
                    // does not cut, so the year keeps all its digits. MONTH gets 1 added because
                    // Calendar counts months from zero.
                    DecimalFormat    dFmt = new DecimalFormat("00");
                    StringBuffer strBuf;
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);


                    // 13 shows as 01 PM, while 0 and 12 are left as they are, with AM or PM.
                    if (hour > 12)
                        hour -=12;
                    
                    strBuf = new StringBuffer();
                    strBuf.append("[");
                    strBuf.append(dFmt.format(calendar.get(Calendar.YEAR)));
                    strBuf.append(".");
                    strBuf.append(dFmt.format(calendar.get(Calendar.MONTH)+1));
                    strBuf.append(".");
                    strBuf.append(dFmt.format(calendar.get(Calendar.DAY_OF_MONTH)));
                    strBuf.append(" - ");
                    strBuf.append(dFmt.format(hour));
                    strBuf.append(":");
                    strBuf.append(dFmt.format(calendar.get(Calendar.MINUTE)));
                    strBuf.append(":");
                    strBuf.append(dFmt.format(calendar.get(Calendar.SECOND)));
                    strBuf.append(calendar.get(Calendar.AM_PM) == Calendar.PM ? " PM]" : " AM]");
                    
                    return strBuf.toString();
                }

            public void setCallCnt(int p_iUsedCallCnt,int p_iTotalCallCnt)
                {                    
                    currentCallCnt   = p_iUsedCallCnt;
                    // Only a larger total replaces the scale. A count above the total, which the
                    // int overload allows, makes the bar show all 50 segments lit.
                    if (p_iTotalCallCnt > totalCallCnt)
                        totalCallCnt = p_iTotalCallCnt;
                }
           public String getFormattedSeconds(int p_iTime)
                {
                    GregorianCalendar tmpCalendar = new GregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),
                                                                calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND));

                    
                    DecimalFormat dFmt = new DecimalFormat("00");
                    int    defaultShift = 1;
                    String retVal    = "";
                    

                    // Steps p_iTime column periods of 30*sleepAmount seconds, then rounds down to
                    // a period boundary. With sleepAmount 1 at 10:15:47 and p_iTime -1: 10:15:17
                    // has 17 s past the boundary, which gives 10:15:00 and the label "15:00".
                    tmpCalendar.add(Calendar.SECOND,(30*defaultShift*sleepAmount)*p_iTime);
                    tmpCalendar.add(Calendar.SECOND,-(getSecondsMonth(tmpCalendar)%(30*defaultShift*sleepAmount)));
                    
                    // Label form: below 60 s per sample uses MM:SS, 60 to 3599 uses HH:MM, and
                    // 3600 or more uses DD/HH, as the caption in paint says.
                    if (sleepAmount < 60)
                        retVal = dFmt.format(tmpCalendar.get(Calendar.MINUTE))+":"+dFmt.format(tmpCalendar.get(Calendar.SECOND));
                    else
                        if (sleepAmount >= 60 &&sleepAmount < 3600 )
                            retVal = dFmt.format(tmpCalendar.get(Calendar.HOUR_OF_DAY))+":"+dFmt.format(tmpCalendar.get(Calendar.MINUTE));
                        else
                            retVal = dFmt.format(tmpCalendar.get(Calendar.DAY_OF_MONTH))+"/"+dFmt.format(tmpCalendar.get(Calendar.HOUR_OF_DAY));
                            
                    
                    return(retVal);
                }
            public int getSecondsMonth(Calendar p_cal)
            {
                int retValue = 0;

                // Seconds into the month, with the day number starting at 1. Callers use it only
                // modulo a period. Days, hours and minutes are whole multiples of 30 s, so modulo
                // 30 it equals the seconds field modulo 30.
                retValue = p_cal.get(Calendar.DAY_OF_MONTH)*24*3600+p_cal.get(Calendar.HOUR_OF_DAY)*3600+p_cal.get(Calendar.MINUTE)*60+p_cal.get(Calendar.SECOND);

                return retValue;

            }
            public void paint(Graphics g) 
                {
                    if (g2 == null)
                        return;
                    g2.setBackground(getBackground());
                    g2.clearRect(0, 0, w, h);
                    g2.setColor(Color.green);

                    usedStr           = new StringBuffer().append(String.valueOf((int)currentCallCnt)).append(" calls").toString();
                    g2.drawString(new StringBuffer().append(getCurrentTime()).append(" [Calls] : ").append(usedStr).toString(),
                                  4.0f, ascent+0.5f);
                    
                    // Draw the call count bar.
                    float   graphY      = ascent+descent;
                    // A text line of margin is kept above the graph for the header, and the same
                    // height is taken off the bottom for the time labels.
                    float   graphH      = h-graphY*2-0.5f;
                    float   barH        = graphH / 50;
                    float   barW        = 20;
                    float   barX        = w-barW-10;

                    // Only these sleep amounts get a caption. Any other value draws none, while
                    // the labels still follow getFormattedSeconds.
                    switch(sleepAmount)
                        {
                        case 1:
                        case 10:
                        case 30:
                            g2.drawString("[Min:Sec]", w-80, ascent + 0.5f);
                            break;
                        case 60:
                        case 1800:
                            g2.drawString("[Hour:Min]", w-90, ascent + 0.5f);
                            break;
                        case 3600:
                            g2.drawString("[Day/Hour]", w-90, ascent + 0.5f);
                            break;
                        }
                    
                    // For 37 of 100 calls, 0.37*50 = 18.5 truncates to 18, so 32 dark segments
                    // fill the top and the 18 lower ones are lit.
                    g2.setColor(mfColor);
                    // number of unused segments out of 50
                    int mfH = 50-(int)((currentCallCnt/totalCallCnt)*50);
                    int i = 0;
                    for (i = 0; i < mfH; i++) 
                        {
                            // Each segment is drawn one pixel shorter than barH, which leaves a
                            // one-pixel gap, at 25 px from the right edge.
                            mfRect.setRect(w-25, graphY + i*barH, barW, barH-1);
                            g2.fill(mfRect);
                        }
                    g2.setColor(Color.blue);

                    // Lit segments continue from where the dark ones stopped and are coloured by
                    // position: red for the top ten, blue for the next fifteen, green for the
                    // rest. Red therefore appears only when more than 40 of the 50 segments are
                    // lit.
                    for (; i < 50; i++) 
                        {
                            if (i < 10)
                                g2.setColor(Color.red);
                            else if (i < 25) 
                                g2.setColor(Color.blue);
                            else  
                                g2.setColor(Color.green);
                                    
                            muRect.setRect(w-25, graphY + i*barH, barW, barH-1);
                            g2.fill(muRect);
                        }

                  
                    g2.setColor(graphColor);
                    int     iGraphX         = 5;
                    int     iGraphY         = (int)graphY;
                    // 30 px on the right are left for the bar. The 300 samples span the remaining
                    // width, so graphXIncrement is the pixel width of one sample.
                    int     iGraphW         = w-iGraphX-30;
                    int     iGraphH         = (int)graphH;
                    int     graphLineCount  = 300;
                    int     graphColInc     = 0;
                    float   graphXIncrement = (float)iGraphW / (float)graphLineCount;

                    
                    graphOutlineRect.setRect(iGraphX, iGraphY, iGraphW, iGraphH);
                    g2.draw(graphOutlineRect);

                    int 
                        graphYIncrement = iGraphH / 10,
                        tmpInt          = 0;
                    
                    // Horizontal grid lines are spaced a tenth of the graph height apart, from top
                    // to bottom.
                    for (float ii = iGraphY; ii <= iGraphH+iGraphY; ii = ii + ((float)iGraphH/10))
                        {
                            graphLine.setLine(iGraphX, (int)ii, iGraphX+iGraphW, (int)ii);
                            g2.draw(graphLine);
                        }
                    
                    
                    // Columns are a tenth of the width apart, which is 30 samples. One column is
                    // therefore 30*sleepAmount seconds, the same period that getFormattedSeconds
                    // rounds to.
                    graphColInc = iGraphW / 10;
                    tmpInt = iGraphX+iGraphW;

                    if (columnInc == 0)
                        columnInc = graphColInc;
                    
                    int iTime = 0;
                    // shift the time columns to the current position within the 30-step period
                    tmpInt -= (int)(((getSecondsMonth(calendar)/sleepAmount)%(30)) * graphXIncrement);
                    // Starting at the shifted position and walking left, each column is labelled
                    // iTime periods back, with 0 for the newest. With sleepAmount 1 at 10:15:47,
                    // seconds modulo 30 is 17, so the first column sits 17 samples left of the
                    // right edge and reads 15:30, and the next one reads 15:00.
                    while (tmpInt > iGraphX)
                        {
                            graphLine.setLine((int)tmpInt, iGraphY, (int)tmpInt, iGraphY+iGraphH);
                            g2.draw(graphLine);
                            
                            g2.drawString(getFormattedSeconds(iTime),tmpInt-10.0f, h-descent);
                            tmpInt = tmpInt-graphColInc;
                            iTime--;
                        }
                    columnInc--;
                    // Draw the macro graph line itself.
                    // ----------------------------------------------
                        
                    if (pts == null) 
                        {
                            // The paint that allocates the history draws no line, so the first
                            // sample is stored on the following paint.
                            pts   = new float[graphLineCount];
                            ptNum = 0;
                        }
                    else if (pts.length != graphLineCount)
                        { // Grow array
                            float tmp[] = null;
                            // A resize keeps the oldest ptNum samples when they fit. Otherwise it
                            // keeps the newest graphLineCount samples and sets ptNum two below the
                            // end.
                            if (ptNum < graphLineCount) 
                                {
                                    tmp = new float[ptNum];
                                    System.arraycopy(pts, 0, tmp, 0, tmp.length);
                                } 
                            else 
                                {
                                    
                                    tmp = new float[graphLineCount];
                                    System.arraycopy(pts, pts.length-tmp.length, tmp, 0, tmp.length);
                                    ptNum = tmp.length - 2;
                                }
                            pts = new float[graphLineCount];
                            System.arraycopy(tmp, 0, pts, 0, tmp.length);
                        } 
                    else
                        {
                            g2.setColor(Color.yellow);
                            pts[ptNum] = currentCallCnt;
                            // The newest sample goes into slot ptNum, and drawing starts ptNum
                            // steps left of the right edge. The newest point therefore lands on
                            // the right edge and older ones extend to the left.
                            float x = (float)iGraphX + (float)iGraphW - (float)(ptNum * graphXIncrement);
                            for (float ii = 0; ii <= ptNum; ii++) 
                                {
                                    // Y maps 0 to the graph bottom and totalCallCnt to the top:
                                    // with height 40 and total 100, a count of 25 sits 30 px below
                                    // the top. A value that differs from the previous sample draws
                                    // a connecting segment, and an unchanged value draws a
                                    // one-pixel-high dash one sample wide.
                                    if (ii != 0) 
                                        if (pts[(int)ii] != pts[(int)ii-1])                            
                                            g2.drawLine((int)(x-graphXIncrement), 
                                                        (int)(iGraphY+iGraphH*(1-(pts[(int)ii-1]/ totalCallCnt))), 
                                                        (int)x, 
                                                        (int)(iGraphY+iGraphH*(1-(pts[(int)ii]/ totalCallCnt))));
                                        
                                        else
                                            g2.fillRect((int)x, 
                                                        (int)(iGraphY+iGraphH*(1-(pts[(int)ii]/ totalCallCnt))),
                                                        (int)graphXIncrement,
                                                        1);
                                    x += graphXIncrement;
                                }
                            
                            // Once full, the buffer scrolls by one sample, so ptNum stays below
                            // pts.length and the last slot takes the next sample.
                            if (ptNum+1 == pts.length)
                                {
                                    for (int ii = 1; ii <= ptNum; ii++)
                                        pts[ii-1] = pts[ii];
                                }
                            else
                                ptNum++;
                        }
                    // Everything above drew into the off-screen image; only this call puts it on
                    // the screen.
                    g.drawImage(image, 0, 0, this);
                }

            
            public void start() 
                {
                    thread = new Thread(this);
                    // Minimum priority keeps sampling and repainting behind other work.
                    thread.setPriority(Thread.MIN_PRIORITY);
                    thread.setName("CallStatisticsFrame");
                    thread.start();
                }

            public synchronized void stop() 
                {
                    // run ends only when it finds a different thread reference. stop does not
                    // interrupt the thread, so a sleeping loop ends once its current sleep is
                    // over.
                    thread = null;
                    notify();
                }

            public void run() 
                {
                    Thread me = Thread.currentThread();
                    // While current, this waits until the panel is showing and has a width,
                    // polling every 500 ms.
                    while (thread == me && (!isShowing() || getSize().width == 0)) {
                        try 
                            {
                                Thread.sleep(500);
                            } 
                        catch (InterruptedException e) 
                            {
                                return;
                            }
                    }

                    while (thread == me) 
                        {

                            Dimension d = getSize();
                            if (d.width != w || d.height != h) 
                                {
                                    w = d.width;
                                    h = d.height;
                                    // Image, graphics and font metrics are rebuilt together, so
                                    // paint always draws into an image of the current size with
                                    // matching ascent and descent.
                                    image = (BufferedImage)createImage(w, h);
                                    g2 = image.createGraphics();
                                    g2.setFont(font);
                                    FontMetrics fm = g2.getFontMetrics(font);
                                    ascent = fm.getAscent();
                                    descent = fm.getDescent();
                                }

                            
                            // While the panel is hidden, the sample is recorded here without
                            // drawing, so the history keeps moving with time. While ptNum is 0,
                            // the first slot is overwritten rather than advanced.
                            if (isShowing())
                                repaint();
                            else
                                { // grow array regardless
                                    if (pts != null)
                                        pts[ptNum] = currentCallCnt;
                                    if (pts != null && ptNum > 0) 
                                        {
                                            if (ptNum + 1 == pts.length) 
                                                {
                                                    for (int i = 1; i <= ptNum; i++) 
                                                        {
                                                            pts[i-1] = pts[i];
                                                        }
                                                } 
                                            else 
                                                {
                                                    ptNum++;
                                                }
                                        }
                                }

                            try 
                                {
                                    // sleepAmount is read again on each pass, so a new amount
                                    // takes effect after the current sleep.
                                    Thread.sleep(sleepAmount * 1000);
                                } 
                            catch (InterruptedException e) 
                                {
                                    break;
                                }
                        }
                    // Clearing the reference makes isRunning false after an interrupt as well. A
                    // thread that a later start has already replaced leaves the new one in place.
                    if (thread == me)
                        thread = null;
                }
        }
}
