// Stand-in for the host: serves HDS2TestsAccessor one request per command-line word, given as the
// argument "name", and prints "name: response". Each Host is the context of one request.
package host;

import java.lang.reflect.InvocationTargetException;

import org.netkernel.layer0.nkf.INKFRequestContext;

import test.hds2.HDS2TestsAccessor;

public class Host implements INKFRequestContext, INKFRequestContext.Request
{
	private final String mName;
	private Object mResponse;

	public Host(String aName)
	{
		mName = aName;
	}

	public Request getThisRequest()
	{
		return this;
	}

	public String getArgumentValue(String aName)
	{
		return "name".equals(aName) ? mName : null;
	}

	public void createResponseFrom(Object aResponse)
	{
		mResponse = aResponse;
	}

	public Object getResponse()
	{
		return mResponse;
	}

	public static void main(String[] aArgs)
	{
		HDS2TestsAccessor accessor = new HDS2TestsAccessor();
		for (String name : aArgs)
		{
			Host request = new Host(name);
			try
			{
				accessor.onSource(request);
				System.out.println(name + ": " + request.getResponse());
			}
			catch (Exception e)
			{
				System.out.println(name + ": " + (e instanceof InvocationTargetException ? e.getCause() : e));
			}
		}
	}
}
