// Stand-in for the HDS library's read-only context.
package org.netkernel.mod.hds;

import java.util.List;

public interface IHDSContext
{
	Object getFirstValue(String aPath) throws Exception;

	List<Object> getValues(String aPath) throws Exception;

	IHDSContext getFirstNode(String aPath) throws Exception;
}
