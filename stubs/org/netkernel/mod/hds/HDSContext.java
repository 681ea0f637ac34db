// Stand-in for the HDS library's contexts, on a DOM tree with the JDK's XPath. Queries are
// evaluated at mNode; edits happen at mCursor, which starts there.
package org.netkernel.mod.hds;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathEvaluationResult;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathNodes;

import org.netkernel.layer0.representation.IHDSNode;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class HDSContext implements IHDSMutableContext, IHDSNode
{
	private final Node mNode;
	private Node mCursor;

	HDSContext(Node aNode)
	{
		mNode = mCursor = aNode;
	}

	Document doc()
	{
		return mNode instanceof Document ? (Document)mNode : mNode.getOwnerDocument();
	}

	// A node of another document is copied in; one of this document is moved.
	private Node nodeOf(IHDSContext aNode)
	{
		Node node = ((HDSContext)aNode).mNode;
		return node.getOwnerDocument() == doc() ? node : doc().importNode(node, true);
	}

	public Object getFirstValue(String aPath) throws XPathException
	{
		XPathEvaluationResult<?> r = XPathFactory.newInstance().newXPath().evaluateExpression(aPath, mNode);
		if (r.type() != XPathEvaluationResult.XPathResultType.NODESET)
		{
			return r.value();
		}
		XPathNodes nodes = (XPathNodes)r.value();
		return nodes.size() == 0 ? null : nodes.get(0).getTextContent();
	}

	public List<Object> getValues(String aPath) throws XPathException
	{
		List<Object> r = new ArrayList<>();
		for (IHDSMutableContext c : getNodesMutable(aPath))
		{
			r.add(((HDSContext)c).mNode.getTextContent());
		}
		return r;
	}

	public HDSContext getFirstNode(String aPath) throws XPathException
	{
		List<IHDSMutableContext> r = getNodesMutable(aPath);
		return r.isEmpty() ? null : (HDSContext)r.get(0);
	}

	public IHDSMutableContext getFirstNodeMutable(String aPath) throws XPathException
	{
		return getFirstNode(aPath);
	}

	public List<IHDSMutableContext> getNodesMutable(String aPath) throws XPathException
	{
		List<IHDSMutableContext> r = new ArrayList<>();
		for (Node n : XPathFactory.newInstance().newXPath().evaluateExpression(aPath, mNode, XPathNodes.class))
		{
			r.add(new HDSContext(n));
		}
		return r;
	}

	public IHDSMutableContext pushNode(String aName)
	{
		mCursor = mCursor.appendChild(doc().createElement(aName));
		return this;
	}

	public IHDSMutableContext addNode(String aName, Object aValue)
	{
		// Values are stored as their String.valueOf text, so reads return strings, unlike HDS,
		// whose nodes keep the value object itself.
		mCursor.appendChild(doc().createElement(aName)).setTextContent(String.valueOf(aValue));
		return this;
	}

	public IHDSMutableContext popNode()
	{
		mCursor = mCursor.getParentNode();
		return this;
	}

	public void setCursor(String aPath) throws XPathException
	{
		HDSContext c = getFirstNode(aPath);
		if (c == null)
		{
			throw new IllegalArgumentException("no node at " + aPath);
		}
		mCursor = c.mNode;
	}

	public void append(IHDSContext aNode)
	{
		mCursor.appendChild(nodeOf(aNode));
	}

	public void insertBefore(IHDSContext aNode)
	{
		mCursor.getParentNode().insertBefore(nodeOf(aNode), mCursor);
	}

	public void insertAfter(IHDSContext aNode)
	{
		mCursor.getParentNode().insertBefore(nodeOf(aNode), mCursor.getNextSibling());
	}

	public void replace(IHDSContext aNode)
	{
		mCursor.getParentNode().replaceChild(nodeOf(aNode), mCursor);
	}

	public void delete()
	{
		Node parent = mCursor.getParentNode();
		parent.removeChild(mCursor);
		mCursor = parent;
	}

	public void rename(String aName)
	{
		mCursor = doc().renameNode(mCursor, null, aName);
	}

	public void setValue(Object aValue)
	{
		mCursor.setTextContent(String.valueOf(aValue));
	}
}
