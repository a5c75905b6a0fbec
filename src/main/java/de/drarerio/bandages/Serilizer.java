/*
 * Writes one Serializable object to a file using Java object serialization and reads it back as
 * the type parameter. save replaces any existing file. Both methods turn the IO exceptions they
 * catch into SerializeException with a short message and close their stream in finally, ignoring
 * any error from the close.
 */
package de.drarerio.bandages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/*
 * That class works with generics. It allows to serialize/save data of different types (Serializable only)
 * into a file and read it back.
 */
public class Serilizer<T extends Serializable> {
	
	public void save(Serializable s, String filename) throws SerializeException {
		
		File f = new File(filename);
		// The old file is deleted before writing starts, so if the write then fails, the previous
		// content is already gone.
		if(f.exists())
			f.delete();
		
		OutputStream out = null;
		try {
			
			out = new FileOutputStream(f);
			ObjectOutputStream o = new ObjectOutputStream(out);
			o.writeObject(s);
			out.flush();

		} catch (NotSerializableException e) {
			
			// NotSerializableException is a subclass of IOException, so it must be caught first;
			// in the reverse order this handler would be unreachable and would not compile.
			throw new SerializeException("Given type '" + s.getClass().getName() + "' is not serializable");
		} catch (FileNotFoundException e) {
			
			throw new SerializeException("Outputfile corrupted/not found");
		} catch (IOException e) {
			
			throw new SerializeException("Failed writing into outputfile");
		}finally{
			
			try {
				// out is still null when FileOutputStream throws, and the resulting exception is
				// swallowed here together with any close error.
				out.close();
			} catch (Exception e2) {}
		}
	}
	
	@SuppressWarnings("unchecked")
	public T load(String filename) throws SerializeException {
		
		FileInputStream fis = null;
		try {
			
			fis = new FileInputStream(filename);
			ObjectInputStream o = new ObjectInputStream(fis);
			
			try {
				
				// readObject throws ClassNotFoundException when the stored class cannot be loaded,
				// and the catch below maps that to its own message.
				return (T) o.readObject();
			} catch (NotSerializableException e) {
				
				throw new SerializeException("Given type is not serializable");
			} catch (ClassCastException e) {
				
				throw new SerializeException("Failed casting: invalid type");
			} catch (ClassNotFoundException e) {
				
				throw new SerializeException("Failed casting: class not found");
			}
			
		} catch (FileNotFoundException e) {
			
			throw new SerializeException("Outputfile corrupted/not found");
		} catch (IOException e) {
			
			throw new SerializeException("Failed reading outputfile");
		}finally{
			
			// fis is null when opening the file failed; a close error is swallowed.
			try {
				fis.close();
			} catch (Exception e2) {}
		}
	}
	
	/**
	 * This checked exception carries only a message and does not attach the IO exception that
	 * caused it.
	 */
	static class SerializeException extends Exception {

		private static final long serialVersionUID = 3707097238693035831L;
		
		public SerializeException(String s) { super(s); }
	}
}
