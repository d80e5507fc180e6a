/*
 * XStream single-value converter that turns java.util.Date values into text and back, delegating
 * both formatting and parsing to IsoDates.
 */
package seldanor;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;

import java.text.ParseException;
import java.util.Date;

public class DateConverter extends AbstractSingleValueConverter {
//====================================================================================================================
public boolean canConvert(final Class type) {
  // Matches only the exact Date class; subclasses such as java.sql.Timestamp fail the equals test
  // and are not claimed by this converter.
  return type.equals(Date.class);
}
//====================================================================================================================
public String toString(final Object obj) {
  // A null value becomes an empty string instead of being passed to the formatter.
  return obj == null ?  "" : IsoDates.formatDate((Date) obj);
}
//====================================================================================================================
public Object fromString(final String str) {
  Object obj = null;
  try {
    obj = IsoDates.parseDate(str);
  }
  catch (final ParseException x) {
    // The checked ParseException is wrapped in XStream's unchecked ConversionException, keeping
    // message and cause, because fromString cannot declare checked exceptions.
    throw new ConversionException(x.getMessage(), x);
  }
  return obj;
}
//====================================================================================================================
//====================================================================================================================
} //class DateConverter
