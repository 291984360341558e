/*
 * STAND-IN FOR THE H.323 GATEKEEPER. This is not the gatekeeper: no gatekeeper can be had here,
 * so this small program plays its management interface for the console, written from what the
 * console sends and parses. It keeps real state (registered endpoints, active calls, history
 * calls, history events), read at start from stubs/gatekeeper-data.txt with times counted back
 * from the start, and answers the console's queries by evaluating them on that state.
 *
 * Start (from the project's root):
 *   java stubs/GateKeeperStandIn.java [--port N] [--part-size BYTES] [data-file]
 * It listens on port 9090 of this machine (loopback) and serves one console connection at a time.
 * A list longer than --part-size bytes (default 8000) goes out in several GET-RESPONSEs, all but
 * the last with "cont" in the Response-ID.
 *
 * Commands on standard input, one a line; each changes the state as an H.323 network would, sends
 * its notification and records it as a history event. A line it cannot read changes nothing.
 *   register <ep-id> <type> <ip> <h323-id> <alias>   an endpoint registers (2000)
 *   unregister <ep-id>                               an endpoint leaves (2001)
 *   status <ep-id> <Normal|Warning|Abnormal>         an endpoint's status changes (2004)
 *   call <call-id> <src-ep-id> <dst-ep-id>           a call starts between two endpoints (3000)
 *   hangup <call-id>                                 a call ends and becomes a history call (3001)
 *
 * Event filter (SET-REQUEST GK-Event-Filter): the target is "All" or the one Object-ID whose events
 * pass; a disabled category stops its events; the severity passes events at least that severe
 * (Critical > Major > Minor > Warning > Normal). A Set without a severity clause (the console's
 * "Critical") is read as Critical: only Critical events pass. Before any Set, everything passes.
 * Periodic reports (SET-REQUEST GK-Periodic-Report) are sent every N seconds whatever the filter.
 */

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

public class GateKeeperStandIn
{
	static final String ENDPOINT = "GK-RegisteredEndpoint", ACTIVECALL = "GK-ActiveCall",
		HISTORYCALL = "GK-HistoryCall", HISTORYEVENT = "GK-HistoryEvent";
	static final List<String> SEVERITIES = Arrays.asList("Normal", "Warning", "Minor", "Major", "Critical");
	/** The field names of the console's queries, in the order of each list's rows. */
	static final String[] ENDPOINT_FIELDS = {"EP_Type", "EP-Status", "EP-ID", "Sig-IP", "Sig-Port", "RAS-IP",
		"RAS-Port", "H323-ID", "Tech-Prefix", "Alias"};
	static final String[] CALL_FIELDS = {"Setup-Time", "Duration", "Call-ID", "Src-EP-ID", "Src-EP-IP", "Src-EP164",
		"Dst-EP-ID", "Dst-EP-IP", "Dst-EP164"};
	static final String[] HISTORY_FIELDS = {"Setup-Time", "End-Time", "Duration", "Call-ID", "Src-EP-ID", "Src-EP-IP",
		"Src-E164", "Dst-EP-ID", "Dst-EP-IP", "Dst-E164"};
	static final String[] EVENT_FIELDS = {"Event-ID", "Event-Time", "Category", "Severity", "Event-Code",
		"Event-ObjectType", "Event-ObjectID"};

	/** Each record maps the field names of the console's queries to their values. */
	final Map<String, Map<String, String>> endpoints = new LinkedHashMap<>();
	final Map<String, Map<String, String>> activeCalls = new LinkedHashMap<>();
	final List<Map<String, String>> historyCalls = new ArrayList<>();
	final List<Map<String, String>> historyEvents = new ArrayList<>();
	final Map<String, String> filter = new HashMap<>();
	int nextEventID = 1;
	int partSize = 8000;
	OutputStream console = null;
	Timer reportTimer = null;

	public static void main(String[] args) throws Exception
	{
		GateKeeperStandIn gk = new GateKeeperStandIn();
		int port = 9090;
		String dataFile = "stubs/gatekeeper-data.txt";
		for(int i = 0; i < args.length; i++)
		{
			if(args[i].equals("--port"))
				port = Integer.parseInt(args[++i]);
			else if(args[i].equals("--part-size"))
				gk.partSize = Integer.parseInt(args[++i]);
			else
				dataFile = args[i];
		}
		gk.load(Files.readAllLines(Paths.get(dataFile)));
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		System.out.println("Gatekeeper stand-in listening on port " + port);
		Thread commands = new Thread(() -> gk.readCommands(new Scanner(System.in)));
		commands.setDaemon(true);
		commands.start();
		while(true)
			gk.serve(server.accept());
	}

	static long now()
	{
		return System.currentTimeMillis() / 1000;
	}

	static Map<String, String> record(String[] names, String... values)
	{
		Map<String, String> rec = new LinkedHashMap<>();
		for(int i = 0; i < names.length; i++)
			rec.put(names[i], values[i]);
		return rec;
	}

	// ------------------------------------------------------------------ state

	synchronized void load(List<String> lines)
	{
		for(String line : lines)
		{
			String[] w = line.trim().split("\\s+");
			if(w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			switch(w[0])
			{
			case "endpoint":
				addEndpoint(w[1], w[2], w[3], w[4], w[5], w[6], w[7], w[8], w[9].equals("-") ? "" : w[9], w[10]);
				break;
			case "call":
				startCall(w[1], w[2], w[3], now() - Long.parseLong(w[4]));
				break;
			case "history":
				long setup = now() - Long.parseLong(w[2]);
				historyCall(w[1], setup, setup + Long.parseLong(w[3]), w[4], w[5], w[6], w[7], w[8], w[9]);
				break;
			case "event":
				String phrase = String.join(" ", Arrays.copyOfRange(w, 8, w.length));
				recordEvent(Integer.parseInt(w[1]), now() - Long.parseLong(w[2]), w[3], w[4], w[5], w[6], w[7], phrase);
				break;
			default:
				throw new IllegalArgumentException("cannot read data line: " + line);
			}
		}
	}

	Map<String, String> addEndpoint(String id, String type, String status, String sigIP, String sigPort,
									String rasIP, String rasPort, String h323ID, String prefix, String alias)
	{
		Map<String, String> ep = record(ENDPOINT_FIELDS, type, status, id, sigIP, sigPort, rasIP, rasPort, h323ID, prefix, alias);
		endpoints.put(id, ep);
		return ep;
	}

	/** A call between two registered endpoints, set up at the given time (epoch seconds). */
	Map<String, String> startCall(String callID, String srcID, String dstID, long setupTime)
	{
		Map<String, String> src = endpoints.get(srcID), dst = endpoints.get(dstID);
		if(src == null || dst == null || activeCalls.containsKey(callID))
			throw new IllegalArgumentException("needs two registered endpoints and a new call ID");
		Map<String, String> call = record(CALL_FIELDS, "" + setupTime, "0", callID, srcID, src.get("Sig-IP"), src.get("Alias"), dstID, dst.get("Sig-IP"), dst.get("Alias"));
		activeCalls.put(callID, call);
		return call;
	}

	Map<String, String> endCall(Map<String, String> call, long endTime)
	{
		activeCalls.remove(call.get("Call-ID"));
		return historyCall(call.get("Call-ID"), Long.parseLong(call.get("Setup-Time")), endTime, call.get("Src-EP-ID"),
			call.get("Src-EP-IP"), call.get("Src-EP164"), call.get("Dst-EP-ID"), call.get("Dst-EP-IP"), call.get("Dst-EP164"));
	}

	Map<String, String> historyCall(String callID, long setup, long end, String srcID, String srcIP, String srcE164,
									String dstID, String dstIP, String dstE164)
	{
		Map<String, String> history = record(HISTORY_FIELDS, "" + setup, "" + end, "" + (end - setup), callID, srcID, srcIP, srcE164, dstID, dstIP, dstE164);
		historyCalls.add(history);
		return history;
	}

	Map<String, String> recordEvent(int id, long time, String category, String severity, String code,
									String objectType, String objectID, String phrase)
	{
		Map<String, String> event = record(EVENT_FIELDS, "" + id, "" + time, category, severity, code, objectType, objectID);
		event.put("Event-Phrase", phrase.replace("\"", ""));
		historyEvents.add(event);
		nextEventID = Math.max(nextEventID, id + 1);
		return event;
	}

	// ------------------------------------------------------------------ row formats

	static String join(Map<String, String> rec, String[] names, boolean quoted)
	{
		StringBuilder row = new StringBuilder();
		for(String name : names)
		{
			if(row.length() > 0)
				row.append(';');
			row.append(quoted ? "\"" + rec.get(name) + "\"" : rec.get(name));
		}
		return row.toString();
	}

	/** An active call's Duration counts from its Setup-Time up to now. */
	static Map<String, String> withDuration(Map<String, String> call)
	{
		call.put("Duration", "" + (now() - Long.parseLong(call.get("Setup-Time"))));
		return call;
	}

	static String row(String objectType, Map<String, String> rec)
	{
		switch(objectType)
		{
		case ENDPOINT:
			return join(rec, ENDPOINT_FIELDS, true);
		case ACTIVECALL:
			return join(rec, CALL_FIELDS, true);
		case HISTORYCALL:
			return join(rec, HISTORY_FIELDS, false);
		default:
			return join(rec, EVENT_FIELDS, false) + ";\"" + rec.get("Event-Phrase") + "\"";
		}
	}

	// ------------------------------------------------------------------ queries

	/**
	 * Conditions "Field OP value" (OP: EQ, GE, LE) joined by " AND, " bind before " OR, ";
	 * "begin=1,end=Last" or an empty query is the whole list.
	 */
	static boolean matches(Map<String, String> rec, String query)
	{
		query = query.trim();
		if(query.isEmpty() || query.startsWith("begin="))
			return true;
		for(String alternative : query.split(" OR, "))
		{
			boolean all = true;
			for(String condition : alternative.split(" AND, "))
				all &= test(rec, condition.trim());
			if(all)
				return true;
		}
		return false;
	}

	static boolean test(Map<String, String> rec, String condition)
	{
		String[] part = condition.split(" ", 3);
		String field = part[0].equals("Object-ID") ? "Event-ObjectID" : part[0];
		if(part.length < 3 || !rec.containsKey(field))
			throw new IllegalArgumentException("cannot read condition: " + condition);
		String value = part[2].trim();
		if(value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
			value = value.substring(1, value.length() - 1);
		int order = compare(rec.get(field), value);
		switch(part[1])
		{
		case "EQ":
			return order == 0;
		case "GE":
			return order >= 0;
		case "LE":
			return order <= 0;
		default:
			throw new IllegalArgumentException("cannot read operator: " + condition);
		}
	}

	/** Numbers and times (epoch seconds) compare as numbers, other values as text. */
	static int compare(String have, String value)
	{
		try
		{
			return Double.compare(Double.parseDouble(have), Double.parseDouble(value));
		}
		catch(NumberFormatException e)
		{
			return have.compareTo(value);
		}
	}

	synchronized List<Map<String, String>> list(String objectType)
	{
		switch(objectType)
		{
		case ENDPOINT:
			return new ArrayList<>(endpoints.values());
		case ACTIVECALL:
			return new ArrayList<>(activeCalls.values());
		case HISTORYCALL:
			return new ArrayList<>(historyCalls);
		case HISTORYEVENT:
			return new ArrayList<>(historyEvents);
		default:
			return null;
		}
	}

	// ------------------------------------------------------------------ protocol

	void serve(Socket socket)
	{
		try(Socket s = socket)
		{
			DataInputStream in = new DataInputStream(s.getInputStream());
			synchronized(this)
			{
				console = s.getOutputStream();
			}
			System.out.println("Console connected");
			while(true)
			{
				byte[] header = new byte[4];
				in.readFully(header);
				byte[] body = new byte[(((header[2] & 0xff) << 8) | (header[3] & 0xff)) - 4];
				in.readFully(body);
				answer(new String(body, StandardCharsets.UTF_8));
			}
		}
		catch(IOException e)
		{
			System.out.println("Console disconnected");
		}
		synchronized(this)
		{
			console = null;
		}
	}

	/** Header lines end in CRLF; a multi-line value (Object-Value) keeps its LFs. */
	static Map<String, String> headers(String text)
	{
		Map<String, String> h = new HashMap<>();
		String[] lines = text.split("\r\n");
		String[] first = lines[0].trim().split("\\s+");
		h.put("Request", first.length > 1 ? first[1] : "");
		for(int i = 1; i < lines.length; i++)
		{
			int colon = lines[i].indexOf(':');
			if(colon > 0)
				h.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
		}
		return h;
	}

	void answer(String text) throws IOException
	{
		Map<String, String> h = headers(text);
		String id = h.getOrDefault("Request-ID", "0"), type = h.getOrDefault("Object-Type", "");
		String request = h.get("Request");
		try
		{
			if(request.equals("GET-REQUEST"))
				answerGet(id, type, h.getOrDefault("Query", ""));
			else if(request.equals("GET-INFO-REQUEST"))
				answerInfo(id, type, h.getOrDefault("Object-ID", ""));
			else if(request.equals("SET-REQUEST"))
			{
				set(type, h.getOrDefault("Object-Value", ""));
				send("AMP SET-RESPONSE 1.0\r\nResponse-ID:" + id + "\r\nStatus-Code:200\r\nObject-Type:" + type + "\r\n");
			}
			else
				throw new IllegalArgumentException("cannot read request " + request);
		}
		catch(RuntimeException e)
		{
			String name = request.replace("REQUEST", "RESPONSE");
			send("AMP " + (name.endsWith("RESPONSE") ? name : "GET-RESPONSE") + " 1.0\r\nResponse-ID:" + id
				+ "\r\nStatus-Code:400\r\nObject-Type:" + type + "\r\nReason-Phrase:" + e.getMessage() + "\r\n");
		}
	}

	void answerGet(String id, String type, String query) throws IOException
	{
		List<Map<String, String>> all = list(type);
		if(all == null)
		{
			send("AMP GET-RESPONSE 1.0\r\nResponse-ID:" + id + "\r\nStatus-Code:404\r\nObject-Type:" + type
				+ "\r\nReason-Phrase:unknown Object-Type\r\n");
			return;
		}
		List<String> rows = new ArrayList<>();
		synchronized(this)
		{
			for(Map<String, String> rec : all)
				if(matches(type.equals(ACTIVECALL) ? withDuration(rec) : rec, query))
					rows.add(row(type, rec));
		}
		String separator = type.equals(HISTORYCALL) ? "," : "\n";
		StringBuilder part = new StringBuilder();
		for(int i = 0; i < rows.size(); i++)
		{
			part.append(part.length() > 0 ? separator : "").append(rows.get(i));
			boolean last = (i == rows.size() - 1);
			if(!last && part.length() + rows.get(i + 1).length() < partSize)
				continue;
			sendList(id + (last ? "" : "-cont"), type, part.toString());
			part.setLength(0);
		}
		if(rows.isEmpty())
			sendList(id, type, "");
	}

	void sendList(String id, String type, String rows) throws IOException
	{
		send("AMP GET-RESPONSE 1.0\r\nResponse-ID:" + id + "\r\nStatus-Code:200\r\nObject-Type:" + type
			+ "\r\nQuery-Result:" + rows + "\r\n");
	}

	void answerInfo(String id, String type, String objectID) throws IOException
	{
		Map<String, String> rec;
		synchronized(this)
		{
			rec = type.equals(ENDPOINT) ? endpoints.get(objectID) : type.equals(ACTIVECALL) ? activeCalls.get(objectID) : null;
			if(rec != null && type.equals(ACTIVECALL))
				withDuration(rec);
		}
		String head = "AMP GET-INFO-RESPONSE 1.0\r\nResponse-ID:" + id + "\r\nStatus-Code:";
		if(rec == null)
		{
			send(head + "404\r\nObject-Type:" + type + "\r\nObject-ID:" + objectID + "\r\nReason-Phrase:no such object\r\n");
			return;
		}
		StringBuilder info = new StringBuilder();
		for(Map.Entry<String, String> field : rec.entrySet())
			info.append(info.length() > 0 ? ", " : "").append(field.getKey()).append('=').append(field.getValue());
		send(head + "200\r\nObject-Type:" + type + "\r\nObject-ID:" + objectID + "\r\nINFO-Result:" + info + "\r\n");
	}

	/** Object-Value holds "Key = Value" clauses separated by commas (and LFs). */
	synchronized void set(String type, String value)
	{
		Map<String, String> clauses = new HashMap<>();
		for(String clause : value.split(","))
		{
			int eq = clause.indexOf('=');
			if(eq < 0)
				throw new IllegalArgumentException("cannot read Object-Value: " + value);
			clauses.put(clause.substring(0, eq).trim(), clause.substring(eq + 1).trim());
		}
		if(type.equals("GK-Event-Filter"))
		{
			filter.clear();
			filter.putAll(clauses);
			filter.putIfAbsent("GK-Event-Filter-Severity", "Critical");
		}
		else if(type.equals("GK-Periodic-Report"))
		{
			long seconds = Long.parseLong(clauses.getOrDefault("GK-Report-Interval", ""));
			if(reportTimer != null)
				reportTimer.cancel();
			reportTimer = new Timer(true);
			reportTimer.scheduleAtFixedRate(new TimerTask()
			{
				public void run()
				{
					report();
				}
			}, seconds * 1000, seconds * 1000);
		}
		else
			throw new IllegalArgumentException("cannot set " + type);
	}

	synchronized void report()
	{
		notifyConsole(nextEventID++, "Normal", "GK-Periodic-Report", "4000", "GK-Periodic-Report", "GK",
			"Registered Endpoints : Total=" + endpoints.size() + ", Active Calls=" + activeCalls.size());
	}

	synchronized boolean passes(String category, String severity, String objectID)
	{
		if(filter.isEmpty())
			return true;
		String name = category.substring(category.indexOf('-') + 1);
		return filter.getOrDefault("GK-Event-Filter-Category-" + name, "Enable").equals("Enable")
			&& Arrays.asList("All", objectID).contains(filter.getOrDefault("GK-Event-Filter-Target", "All"))
			&& SEVERITIES.indexOf(severity) >= SEVERITIES.indexOf(filter.get("GK-Event-Filter-Severity"));
	}

	synchronized void notifyConsole(int id, String severity, String category, String code, String objectType,
									String objectID, String phrase)
	{
		if(!category.equals("GK-Periodic-Report") && !passes(category, severity, objectID))
			return;
		try
		{
			send("AMP NOTIFICATION 1.0\r\nNotification-ID:" + id + "\r\nTime-Stamp:" + now() + "\r\nEvent-Severity:"
				+ severity + "\r\nEvent-Category:" + category + "\r\nEvent-Code:" + code + "\r\nEvent-Phrase:" + phrase
				+ "\r\nObject-Type:" + objectType + "\r\nObject-ID:" + objectID + "\r\n");
		}
		catch(IOException e)
		{
			System.out.println("Notification not sent: " + e.getMessage());
		}
	}

	/** Each packet goes out in one write: version 3.0, then the big-endian total length. */
	synchronized void send(String text) throws IOException
	{
		if(console == null)
			return;
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		byte[] packet = new byte[body.length + 4];
		packet[0] = 3;
		packet[2] = (byte)(packet.length >> 8);
		packet[3] = (byte)packet.length;
		System.arraycopy(body, 0, packet, 4, body.length);
		console.write(packet);
		console.flush();
	}

	// ------------------------------------------------------------------ commands

	void readCommands(Scanner input)
	{
		while(input.hasNextLine())
		{
			String line = input.nextLine().trim();
			if(line.isEmpty())
				continue;
			try
			{
				command(line.split("\\s+"));
				System.out.println("ok: " + line);
			}
			catch(RuntimeException e)
			{
				System.out.println("cannot read \"" + line + "\": " + e.getMessage());
			}
		}
	}

	synchronized void command(String[] w)
	{
		String id = w.length > 1 ? w[1] : "";
		if(w[0].equals("register") && w.length == 6 && !endpoints.containsKey(id))
		{
			Map<String, String> ep = addEndpoint(id, w[2], "Normal", w[3], "1720", w[3], "1719", w[4], "", w[5]);
			event("GK-Registration", "Normal", "2000", ENDPOINT, id, row(ENDPOINT, ep));
		}
		else if(w[0].equals("unregister") && w.length == 2 && endpoints.containsKey(id))
		{
			endpoints.remove(id);
			event("GK-Registration", "Warning", "2001", ENDPOINT, id, "Endpoint " + id + " unregistered");
		}
		else if(w[0].equals("status") && w.length == 3 && endpoints.containsKey(id)
				&& Arrays.asList("Normal", "Warning", "Abnormal").contains(w[2]))
		{
			endpoints.get(id).put("EP-Status", w[2]);
			event("GK-Registration", w[2].equals("Abnormal") ? "Major" : w[2], "2004", ENDPOINT, id, id + ", " + w[2]);
		}
		else if(w[0].equals("call") && w.length == 4)
		{
			Map<String, String> call = startCall(id, w[2], w[3], now());
			event("GK-Call", "Normal", "3000", ACTIVECALL, id, row(ACTIVECALL, call));
		}
		else if(w[0].equals("hangup") && w.length == 2 && activeCalls.containsKey(id))
		{
			endCall(activeCalls.get(id), now());
			event("GK-Call", "Normal", "3001", ACTIVECALL, id, "Call " + id + " ended");
		}
		else
			throw new IllegalArgumentException("unknown command, wrong arguments or unknown ID");
	}

	void event(String category, String severity, String code, String objectType, String objectID, String phrase)
	{
		Map<String, String> event = recordEvent(nextEventID, now(), category, severity, code, objectType, objectID, phrase);
		notifyConsole(Integer.parseInt(event.get("Event-ID")), severity, category, code, objectType, objectID, phrase);
	}
}
