/*
 * Binds the gatekeeper port itself so one test can feed the console's receive loop by hand, in
 * uneven pieces; the other tests pack a Packet, a ResponsePDU and two RequestPDUs and read back
 * what they carry.
 */
package Net;

import static UI.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The wire format: packets and PDUs as the console packs and reads them, and its receive loop. */
class PacketTest
{
	/**
	 * Builds a GK-RegisteredEndpoint GET-RESPONSE with one row whose third quoted field is the
	 * given endpoint ID, the value the endpoints table shows in column 3.
	 */
	static String endpoint(String id, String epID)
	{
		return list(id, "GK-RegisteredEndpoint", "\"GW\";\"Normal\";\"" + epID + "\";\"127.0.0.2\";\"1720\";\"127.0.0.2\";\"1719\";\"gw\";\"\";\"200\"");
	}

	@Test
	void packetsSplitAcrossSegmentsArriveWhole() throws Exception
	{
		try(ServerSocket server = new ServerSocket())
		{
			// SO_REUSEADDR is set before bind so the port can be taken again soon after another
			// socket on it has closed; the console started next connects here.
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9090));
			JTable endpoints = start().m_frmEndPointsFrame.m_tblEndPoints;
			try(Socket socket = server.accept())
			{
				// The first Response-ID carries -cont and the second does not, so both belong to
				// one list, which the table must end up showing as EP-A then EP-B.
				byte[] first = new Packet().packing(endpoint("1-cont", "EP-A")), second = new Packet().packing(endpoint("1", "EP-B"));
				byte[] stream = new byte[first.length + second.length];
				System.arraycopy(first, 0, stream, 0, first.length);
				System.arraycopy(second, 0, stream, first.length, second.length);
				OutputStream out = socket.getOutputStream();
				// The cut at 2 falls inside the 4-byte header that Console.receive splits off, 30
				// falls inside the first message, and first.length + 1 sends one byte of the
				// second packet with the end of the first; each piece is flushed and followed by a
				// 300 ms pause.
				int[] cuts = {0, 2, 30, first.length + 1, stream.length};
				for(int i = 1; i < cuts.length; i++)
				{
					out.write(stream, cuts[i - 1], cuts[i] - cuts[i - 1]);
					out.flush();
					Thread.sleep(300);
				}
				waitFor("both endpoints", () -> column(endpoints, 3).equals("EP-A EP-B"));
			}
		}
	}

	@Test
	void aPackedPacketUnpacksToItsMessageAndType()
	{
		// The trimmed text is compared, so the round trip is expected to give it back without the
		// trailing CRLF that list() adds.
		String text = endpoint("7", "EP-A").trim();
		Packet packet = new Packet(new Packet().packing(text));
		assertEquals(text, packet.getPacketMessage());
		assertEquals(Packet.RESPONSE_PACKET, packet.getPacketType());
	}

	@Test
	void aResponseReadsBackItsStatusAndASingleLineResponseIsRead()
	{
		ResponsePDU response = new ResponsePDU();
		response.setResponseName("GET-INFO-RESPONSE");
		response.setProtocolVersion("1.0");
		response.setStatusCode(404);
		// Packs as GET_INFO_RESPONSE and parses the bytes back; only the status code is checked.
		ResponsePDU read = new ResponsePDU(response.ResponsePDU_Packing(ResponsePDU.GET_INFO_RESPONSE));
		assertEquals(404, read.getStatusCode());

		// A response made of its first line alone, with no header lines, still counts as valid and
		// reads as SET_RESPONSE.
		ResponsePDU single = new ResponsePDU("AMP SET-RESPONSE 1.0");
		assertTrue(single.isValidPacket());
		assertEquals(ResponsePDU.SET_RESPONSE, single.getMessageID());
	}

	@Test
	void eachRequestPacksTheLinesOfItsOwnType()
	{
		// Type 4 is expected to pack an Object-ID line and type 3 a Query line, each ending in
		// CRLF.
		RequestPDU info = new RequestPDU();
		info.setRequestType(4);
		info.setObjectID("EP001");
		RequestPDU get = new RequestPDU();
		get.setRequestType(3);
		get.setQuery("begin=1,end=Last");
		assertTrue(info.RequestPDU_Packing().contains("Object-ID:EP001\r\n"));
		assertTrue(get.RequestPDU_Packing().contains("Query:begin=1,end=Last\r\n"));
	}
}
