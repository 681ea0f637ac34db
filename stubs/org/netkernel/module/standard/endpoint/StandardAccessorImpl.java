// Stand-in for the host's endpoint base class.
package org.netkernel.module.standard.endpoint;

import org.netkernel.layer0.nkf.INKFRequestContext;

public abstract class StandardAccessorImpl
{
	// The stand-in host serves one request at a time.
	protected void declareThreadSafe()
	{
	}

	public abstract void onSource(INKFRequestContext aContext) throws Exception;
}
