/*
 * Builds a MessageFrame with a message, shows it and clicks its OK button on the event thread,
 * then checks that the frame is hidden.
 */
package UI.UtilUI;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MessageFrameTest
{
	@Test
	void okHidesAPanelBuiltWithItsMessage() throws Exception
	{
		MessageFrame box = new MessageFrame("Saved");
		onEdt(() -> {
			box.setVisible(true);
			button(box, "OK").doClick();
		});
		assertFalse(box.isVisible());
	}
}
