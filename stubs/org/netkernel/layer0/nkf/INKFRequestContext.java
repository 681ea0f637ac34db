// Stand-in for the host's request context: the request being served and its response.
package org.netkernel.layer0.nkf;

public interface INKFRequestContext
{
	interface Request
	{
		String getArgumentValue(String aName);
	}

	Request getThisRequest();

	/**
	 * Returns nothing in this stub, unlike NetKernel, where it returns the INKFResponse.
	 */
	void createResponseFrom(Object aResponse);
}
