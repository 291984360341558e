package UI.MainUI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Custom Key event Handler class
class KeyHandler extends KeyAdapter
{
    GateKeeperMainFrame 
        m_frm; // handle to the parent window
        

   /**
    * Constructor.
    * @param p_frm the parent window of this key event handler
    */

    public KeyHandler(GateKeeperMainFrame p_frm)
        {
            m_frm = p_frm;
        }

   /**
    * Event handler method invoked whenever any key is 
    * relased by the user.
    * <p>
    * This method will first check which of the components 
    * has fired this event. It can either be
    * <li> Width textfield
    * <li> Height textfield
    * <p>
    * The key code of the key released by the user is found. 
    * If the key pressed was the "return" key and the entered
    * resolution is larger than 640x480, then the new 
    * resolution will be set on the parent window.
    *
    * @param e The KeyEvent generated due to the key pressed by the user
    */
    
    public synchronized   void keyReleased(KeyEvent e) 
        {
            // Both text fields share one handler, and both read the width and height fields
            // afresh, so Enter in either applies the pair as typed.
            Object    objTmp = e.getSource();
            
         
            // Empty or non-numeric text throws NumberFormatException, which is swallowed, so the
            // resolution stays as it was.
            try
                {
                    if (objTmp == m_frm.m_tfWidth)
                        {
                            if (e.getKeyCode() == KeyEvent.VK_ENTER)
                                {
                                    int 
                                        iNumPels = 
                                        Integer.parseInt(m_frm.m_tfWidth.getText().trim()),
                                        iNumLines = 
                                        Integer.parseInt(m_frm.m_tfHeight.getText().trim());
                                    
                                    // Both sides must be strictly larger: 800x600 is applied, but
                                    // 640x480 and 800x480 are ignored.
                                    if (iNumPels > 640 && iNumLines > 480)
                                        m_frm.setResolution(iNumPels,iNumLines);
                                }
                        }
                    else
                        if (objTmp == m_frm.m_tfHeight)
                            {
                                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                                    {
                                        int 
                                            iNumPels = 
                                            Integer.parseInt(m_frm.m_tfWidth.getText().trim()),
                                            iNumLines = 
                                            Integer.parseInt(m_frm.m_tfHeight.getText().trim());
                                        
                                        if (iNumPels > 640 && iNumLines > 480)
                                        m_frm.setResolution(iNumPels,iNumLines);
                                    }
                            }
                }
            catch(Exception ex)
                {
                         
                }
        }
}
