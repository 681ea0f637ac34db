/*
 * A NetKernel accessor that serves a series of HDS2 test cases, each chosen by the request's name
 * argument and run by reflection. The constructor builds two small node trees once and keeps them
 * in fields that every test reads. mDoc1 is an element a holding four b children, each with an id
 * and a v, and mDoc2 is a single fifth b. Each test wraps mDoc1, or a freshly built tree, in an
 * HDS context. It then runs XPath queries or edits against that context and sends one result back
 * as the response.
 */
package test.hds2;

import java.lang.reflect.Method;
import java.util.List;

import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.representation.IHDSNode;
import org.netkernel.layer0.representation.impl.HDSBuilder;
import org.netkernel.mod.hds.HDSContextFactory;
import org.netkernel.mod.hds.IHDSContext;
import org.netkernel.mod.hds.IHDSMutableContext;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

public class HDS2TestsAccessor extends StandardAccessorImpl
{
	/**
	 * Marks the endpoint thread safe before building the shared trees, so concurrent requests all
	 * use the same mDoc1 and mDoc2.
	 */
	public HDS2TestsAccessor()
	{
		declareThreadSafe();
		init();
	}
	
	@Override
	public void onSource(INKFRequestContext aContext) throws Exception
	{
		// dispatch to the test method named "test" + the name argument
		String name = aContext.getThisRequest().getArgumentValue("name");
		// getMethod finds only public methods with this exact signature, so a name of "m1"
		// resolves to testm1. An unknown name throws NoSuchMethodException, and an exception
		// inside the test arrives wrapped in InvocationTargetException.
		Method m = getClass().getMethod("test"+name, INKFRequestContext.class);
		m.invoke(this, aContext);
	}
	
	private IHDSNode mDoc1;
	private IHDSNode mDoc2;
	/**
	 * pushNode opens a child and makes it current, addNode adds a leaf under the current node, and
	 * popNode returns to the parent. Each b must be popped before the next push, or it would nest
	 * inside the previous b.
	 */
	private void init()
	{
		HDSBuilder b = new HDSBuilder();
		b.pushNode("a");
			b.pushNode("b");
				b.addNode("id", 1);
				b.addNode("v", "first");
			b.popNode();
			b.pushNode("b");
				b.addNode("id", 2);
				b.addNode("v", "second");
			b.popNode();
			b.pushNode("b");
				b.addNode("id", 3);
				b.addNode("v", "third");
			b.popNode();
			b.pushNode("b");
				b.addNode("id", 4);
				b.addNode("v", "forth");
			b.popNode();
		mDoc1 = b.getRoot();
		// A new builder is needed so that mDoc2 gets its own root instead of extending mDoc1.
		b = new HDSBuilder();
		b.pushNode("b");
			b.addNode("id", 5);
			b.addNode("v", "fifth");
		b.popNode();
		mDoc2 = b.getRoot();
	}
	
	public void test1(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1); 
		// The predicate picks the b whose id is 2, so the response is "second".
		aContext.createResponseFrom(c1.getFirstValue("/a/b[id='2']/v"));
	}
	
	public void test2(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1); 
		// XPath count yields a number rather than a node value; for mDoc1 it is 4.
		aContext.createResponseFrom(c1.getFirstValue("count(/a/b)"));
	}

	public void test3(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1); 
		// Preceding siblings of the third b are the first and second b, so the list printed is
		// their v values, first and second.
		List<Object> r = c1.getValues("/a/b[id='3']/preceding-sibling::*/v");
		aContext.createResponseFrom(r.toString());
	}

	public void test4(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		// The set is v itself, its b and the root a, giving a count of 3.
		aContext.createResponseFrom(c1.getFirstValue("count(/a/b[id='4']/v/ancestor-or-self::*)"));
	}

	public void test5(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		IHDSMutableContext c2 = c1.getFirstNodeMutable("/a/b[id='4']");
		aContext.createResponseFrom(c2.getFirstValue("v"));
	}

	public void test6(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		IHDSMutableContext c2 = c1.getFirstNodeMutable("a/b[id='4']");
		// A path starting with a slash is read from the document root even when asked of a context
		// found deeper, so this returns "third".
		aContext.createResponseFrom(c2.getFirstValue("/a/b[id='3']/v"));
	}

	public void test7(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		// position()>1 skips the first b, so the loop appends ids 2, 3 and 4, giving "234".
		List<IHDSMutableContext> c2 = c1.getNodesMutable("a/b[position()>1]");
		StringBuilder sb = new StringBuilder();
		for (IHDSMutableContext c3 : c2)
		{
			sb.append(c3.getFirstValue("id"));
		}
		aContext.createResponseFrom(sb.toString());
	}


	public void testb1(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext b = HDSContextFactory.getNewHDSContext();
		b.pushNode("a");
			// The chained calls return the context, so each line opens a b, adds its two leaves
			// and closes it again.
			b.pushNode("b").addNode("id", 1).addNode("v", "first").popNode();
			b.pushNode("b").addNode("id", 2).addNode("v", "second").popNode();
			b.pushNode("b").addNode("id", 3).addNode("v", "third").popNode();
			b.pushNode("b").addNode("id", 4).addNode("v", "forth").popNode();

		// Four b nodes with one id and one v each give 8. The ancestors of the fourth b's id are
		// that b and a, giving 2, so the response is "8 2".
		int count1 = ((Double)b.getFirstValue("count(//*[name()='id' or name()='v'])")).intValue();
		int count2 = ((Double)b.getFirstValue("count(/a/b[4]/id/ancestor::*)")).intValue();
		aContext.createResponseFrom(""+count1+" "+count2);

	}

	public void testm1(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		// append adds under the node the cursor points at, so the cursor must be set first.
		c1.setCursor("/a");
		IHDSContext c2 = HDSContextFactory.getMutableHDSContextFor(mDoc2).getFirstNode("/*");
		c1.append(c2);
		int count1 = ((Double)c1.getFirstValue("count(/a/b)")).intValue();
		aContext.createResponseFrom(count1);
	}


	public void testm2(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		c1.setCursor("/a/c");
	}

	public void testm3(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		c1.setCursor("/a");
		IHDSContext c2 = c1.getFirstNode("/a/b[1]");
		c1.append(c2);
		int count1 = ((Double)c1.getFirstValue("count(/a/b)")).intValue();
		aContext.createResponseFrom(count1);
	}

	public void testm4(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		c1.setCursor("/a/b[4]");
		IHDSContext c2 = c1.getFirstNode("/a");
		c1.append(c2);
	}

	public void testm5(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		c1.setCursor("/a/b[4]");
		c1.delete();
		// After deleting the fourth b the count is 3.
		int count1 = ((Double)c1.getFirstValue("count(/a/b)")).intValue();
		aContext.createResponseFrom(count1);
	}

	public void testm6(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		List<IHDSMutableContext> c2 = c1.getNodesMutable("/a/b");
		for (IHDSMutableContext c3 : c2)
		{
			// delete on each node context removes that b from the tree; once all four are gone the
			// count is 0.
			c3.delete();
		}
		int count1 = ((Double)c1.getFirstValue("count(/a/b)")).intValue();
		aContext.createResponseFrom(count1);
	}

	public void testm7(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		c1.setCursor("/a/b[2]");

		IHDSMutableContext c2 = HDSContextFactory.getNewHDSContext();
		// The new b is left unpopped, which does not matter here because only the node it builds
		// is read through "/b".
		c2.pushNode("b").addNode("id", "new").addNode("v", "new one");
		c1.insertAfter(c2.getFirstNode("/b"));

		// An element's position is the number of its preceding siblings plus one. A b inserted
		// after the second b has two before it, giving 3.
		int p = ((Double)c1.getFirstValue("count(a/b[id='new']/preceding-sibling::*)+1")).intValue();
		aContext.createResponseFrom(p);

	}

	public void testm8(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		c1.setCursor("/a/b[2]");

		IHDSMutableContext c2 = HDSContextFactory.getNewHDSContext();
		c2.pushNode("b").addNode("id", "new").addNode("v", "new one");
		c1.insertBefore(c2.getFirstNode("/b"));

		// Inserted before the second b, the new node has one sibling ahead of it, giving position
		// 2.
		int p = ((Double)c1.getFirstValue("count(a/b[id='new']/preceding-sibling::*)+1")).intValue();
		aContext.createResponseFrom(p);
	}

	public void testm9(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		c1.setCursor("/a/b[2]");
	
		IHDSMutableContext c2 = HDSContextFactory.getNewHDSContext();
		c2.pushNode("b").addNode("id", "new").addNode("v", "new one");
		c1.replace(c2.getFirstNode("/b"));
	
		int p = ((Double)c1.getFirstValue("count(a/b[id='new']/preceding-sibling::*)+1")).intValue();
		int count1 = ((Double)c1.getFirstValue("count(/a/b)")).intValue();
		// Replacing the second b puts the new node at position 2 and leaves four b elements, so
		// the response is "2 4".
		aContext.createResponseFrom(""+p+" "+count1);
	}

	public void testm10(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		List<IHDSMutableContext> c2 = c1.getNodesMutable("a/b[position()>1]");
		for (IHDSMutableContext c3 : c2)
		{
			// Renaming changes only the element name, so the three later b nodes become c, and the
			// response is "1 3".
			c3.rename("c");
		}
		int count1 = ((Double)c1.getFirstValue("count(/a/b)")).intValue();
		int count2 = ((Double)c1.getFirstValue("count(/a/c)")).intValue();
		aContext.createResponseFrom(""+count1+" "+count2);
	}

	public void testm11(INKFRequestContext aContext) throws Exception
	{
		IHDSMutableContext c1 = HDSContextFactory.getMutableHDSContextFor(mDoc1);
		c1.setCursor("/a/b[3]/id");
		// setValue changes the id leaf at the cursor, so the third b now matches id='new' and its
		// position is 3.
		c1.setValue("new");
		int p = ((Double)c1.getFirstValue("count(a/b[id='new']/preceding-sibling::*)+1")).intValue();
		aContext.createResponseFrom(p);
	}

}
