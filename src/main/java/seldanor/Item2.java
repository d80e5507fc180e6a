package seldanor;

import java.util.Date;

// One linked record, as MetadataHandler reads it.
public class Item2 {
	String text;
	int number;
	String label;
	Date date;
}
