package UI.UtilUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * 
 * <p>Title:ArrowIcon </p> 
 */
public class ArrowIcon implements Icon, SwingConstants
{

	private int direction = 1;


	public ArrowIcon()
	{
	}


	public ArrowIcon(int direction)
	{
		this.direction = direction;
	}


	public void setDirection(int dir)
	{
		this.direction = dir;
	}


	public int getDirection()
	{
		return this.direction;
	}


	public int getIconWidth()
	{
		return 5;
	}


	public int getIconHeight()
	{
		return 3;
	}


	/**
	 * Draws a 5x3 triangle from three rows of width 5, 3 and 1 pixels. BOTTOM points down and
	 * NORTH points up; any other direction paints nothing. The Graphics origin is restored after.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// The component must be a JComponent, since its enabled state picks black or dark gray.
		JComponent component = (JComponent) c;
		int w = getIconWidth();

		g.translate(x - 1, y - 1);
		if (direction == BOTTOM)
		{
			g.setColor(component.isEnabled() ? Color.black : Color.darkGray);
			g.drawLine(0, 0, w - 1, 0);
			g.drawLine(1, 1, 1 + (w - 3), 1);
			g.drawLine(2, 2, 2 + (w - 5), 2);
		}
		else if (direction == NORTH)
		{
			g.setColor(component.isEnabled() ? Color.black : Color.darkGray);
			g.drawLine(0, 2, w - 1, 2);
			g.drawLine(1, 1, 1 + (w - 3), 1);
			g.drawLine(2, 0, 2 + (w - 5), 0);
		}
		// Restores the Graphics origin shifted above.
		g.translate(-x + 1, -y + 1);
	}
}
