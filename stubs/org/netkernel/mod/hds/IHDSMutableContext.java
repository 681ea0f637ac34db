// Stand-in for the HDS library's editable context: edits happen at its cursor.
package org.netkernel.mod.hds;

import java.util.List;

public interface IHDSMutableContext extends IHDSContext
{
	IHDSMutableContext getFirstNodeMutable(String aPath) throws Exception;

	List<IHDSMutableContext> getNodesMutable(String aPath) throws Exception;

	IHDSMutableContext pushNode(String aName);

	IHDSMutableContext addNode(String aName, Object aValue);

	IHDSMutableContext popNode();

	void setCursor(String aPath) throws Exception;

	void append(IHDSContext aNode);

	void insertBefore(IHDSContext aNode);

	void insertAfter(IHDSContext aNode);

	void replace(IHDSContext aNode);

	void delete();

	void rename(String aName);

	void setValue(Object aValue);
}
