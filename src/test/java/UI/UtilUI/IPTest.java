/*
 * IP.getSubIP adds an offset to the last part of an address, carrying at 256: 33.100 plus 200
 * gives 34.44.
 */
package UI.UtilUI;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IPTest
{
	@Test
	void anOffsetCarriesIntoTheNextPartsAt256()
	{
		assertEquals("11.22.34.44", IP.getSubIP("11.22.33.100", 200));
		assertEquals("11.23.0.4", IP.getSubIP("11.22.255.255", 5));
	}
}
