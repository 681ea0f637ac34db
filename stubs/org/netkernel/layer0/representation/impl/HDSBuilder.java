// Stand-in for the HDS library's tree builder; it drives a context on a new document.
package org.netkernel.layer0.representation.impl;

import org.netkernel.layer0.representation.IHDSNode;
import org.netkernel.mod.hds.HDSContextFactory;
import org.netkernel.mod.hds.IHDSMutableContext;

public class HDSBuilder
{
	private final IHDSMutableContext mContext = HDSContextFactory.getNewHDSContext();

	public void pushNode(String aName)
	{
		mContext.pushNode(aName);
	}

	public void addNode(String aName, Object aValue)
	{
		mContext.addNode(aName, aValue);
	}

	public void popNode()
	{
		mContext.popNode();
	}

	public IHDSNode getRoot()
	{
		return (IHDSNode)mContext;
	}
}
