// Stand-in for the HDS library's context factory.
package org.netkernel.mod.hds;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.netkernel.layer0.representation.IHDSNode;

public class HDSContextFactory
{
	// Works on a copy, so the given document never changes.
	public static IHDSMutableContext getMutableHDSContextFor(IHDSNode aNode)
	{
		return new HDSContext(((HDSContext)aNode).doc().cloneNode(true));
	}

	public static IHDSMutableContext getNewHDSContext()
	{
		try
		{
			return new HDSContext(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
