// Stand-in for the HDS library's tree document; HDSContext implements it.
package org.netkernel.layer0.representation;

public interface IHDSNode
{
}
