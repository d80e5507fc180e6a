package seldanor;

import java.util.ArrayList;

/**
 * The annotations of a profile in the form stored in the file.
 */
public class AnnotationList
{
	ArrayList<Annotation> annotations;

	public AnnotationList(ArrayList<Annotation> annotations)
	{
		this.annotations = annotations;
	}

	public ArrayList<Annotation> toList()
	{
		return annotations;
	}
}
