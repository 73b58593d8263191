/*
 * buildList takes a snapshot of the absolute paths of plain files in
 * Settings.destinationdirectory, and fileNameExists looks names up in it without regard to case.
 * Call buildList first: the list starts empty and later disk changes are not seen. Only whole
 * absolute paths match.
 */
package htmlbuilder;

import java.io.File;
import java.util.ArrayList;

public class DestinationDirectoryAnalysis extends Thread
{
	private ArrayList LIST;

	public DestinationDirectoryAnalysis()
	{
		LIST = new ArrayList();
	}

	public void buildList()
	{
		LIST = new ArrayList();

		//-- Load the html dir information.
		File htmldir = new File(Settings.destinationdirectory);
		File files[] = htmldir.listFiles();
		for (int i = 0; i < files.length; ++i)
		{
			if (files[i].isFile() )
			{
				LIST.add( files[i].getAbsolutePath() );
			}
		}
	}

	public boolean fileNameExists( String fileName )
	{
		for (int i = 0; i < LIST.size(); ++i)
		{
			if ( fileName.compareToIgnoreCase( LIST.get(i).toString() ) == 0)
			{
				return true;
			}
		}

		return false;
	}
}
