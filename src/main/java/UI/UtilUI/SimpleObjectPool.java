/*
 * A single static key-value table for the whole program, with each access synchronized on the
 * class. checkin replaces any earlier value for the same key, and checkout reads a value without
 * removing it. Hashtable rejects null keys and values with NullPointerException.
 */
package UI.UtilUI;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 
 * <p>Title:SimpleObjectPool </p> 
 */
public class SimpleObjectPool implements Serializable
{
	private static Hashtable m_hashtable;

	private static boolean m_bool = true;
	
	static
	    {
	        m_hashtable=new Hashtable();
	    }

	
	public static synchronized void setHashtable(Hashtable hashtable)
	{
		m_hashtable=hashtable;
	}

	public static synchronized void checkin(Object key,Object value)
	{
		m_hashtable.put(key,value);
	}
	
	public static synchronized Object checkout(Object key)
	{
		return m_hashtable.get(key);
	}
	
	public static synchronized void remove(Object key)
	{
		m_hashtable.remove(key);
	}
	
	/**
	 * Returns the table itself, so changes made through it show up in the pool.
	 */
	public static synchronized Hashtable getHashtable()
	{
		return m_hashtable;
	}
	
	public static synchronized int getSize()
	{
		return m_hashtable.size();
	}
	
	public static synchronized Enumeration KEYS()
	{
		return m_hashtable.keys();
	}
	
	public static void main(String [] args)
	{
		// Prints ALPHA, then prints null after the removal.
		checkin("A","ALPHA");
		System.out.println(checkout("A"));
		remove("A");
		System.out.println(checkout("A"));
	}
}
