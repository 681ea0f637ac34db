package test.hds2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;
import org.w3c.dom.DOMException;

import host.Host;

public class HDS2TestsAccessorTest
{
	/**
	 * JUnit 4 makes a new instance for each test method, so each test gets its own accessor,
	 * shared only by that test's serve calls.
	 */
	private final HDS2TestsAccessor mAccessor = new HDS2TestsAccessor();

	private Object serve(String aName) throws Exception
	{
		Host request = new Host(aName);
		mAccessor.onSource(request);
		// This is null if onSource never called createResponseFrom.
		return request.getResponse();
	}

	@Test
	public void querying() throws Exception
	{
		assertEquals("second", serve("1"));
		// assertEquals on objects also compares types, so Double 4.0 here would not match an
		// Integer 4 like those the m tests expect.
		assertEquals(4.0, serve("2"));
		assertEquals("[first, second]", serve("3"));
		assertEquals(3.0, serve("4"));
		assertEquals("forth", serve("5"));
		assertEquals("third", serve("6"));
		assertEquals("234", serve("7"));
	}

	@Test
	public void building() throws Exception
	{
		assertEquals("8 2", serve("b1"));
	}

	@Test
	public void editing() throws Exception
	{
		assertEquals(5, serve("m1"));
		assertEquals(4, serve("m3"));
		assertEquals(3, serve("m5"));
		assertEquals(0, serve("m6"));
		assertEquals(3, serve("m7"));
		assertEquals(2, serve("m8"));
		assertEquals("2 4", serve("m9"));
		assertEquals("1 3", serve("m10"));
		assertEquals(3, serve("m11"));
	}

	@Test
	public void unknownNameThrows()
	{
		assertThrows(NoSuchMethodException.class, () -> serve("x"));
	}

	// m2 selects no node for the cursor; m4 appends an ancestor of the cursor.
	@Test
	public void refusedEditsThrow()
	{
		// The accessor's exception arrives wrapped in InvocationTargetException, and getCause
		// unwraps it for the checks.
		Throwable e = assertThrows(InvocationTargetException.class, () -> serve("m2")).getCause();
		assertTrue(e instanceof IllegalArgumentException);
		e = assertThrows(InvocationTargetException.class, () -> serve("m4")).getCause();
		assertEquals(DOMException.HIERARCHY_REQUEST_ERR, ((DOMException)e).code);
	}

	@Test
	public void editsLeaveTheFixtureAlone() throws Exception
	{
		serve("m6");
		// Query 2 still gives 4.0 after the m6 edit, so the edit must not reach the data that
		// later queries read.
		assertEquals(4.0, serve("2"));
	}
}
