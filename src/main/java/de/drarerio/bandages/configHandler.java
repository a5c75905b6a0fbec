/*
 * Holds the plugin settings as static fields with built-in defaults, and reads and writes Java
 * properties files. onStatup creates the plugin folder, writes a default config from the current
 * field values if none exists, and then loadConfig overwrites the fields from the file. Other
 * classes read these fields directly. readFile and putProperty work on any properties path:
 * readFile returns the entries as key-value pairs, and putProperty rewrites a file with one key
 * set or removed.
 */
package de.drarerio.bandages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class configHandler {
	
	/* GLOBAL STATIC MEMBERS */
	protected static boolean DEBUG = false;
	/**
	 * Health points added per bandage; registerRecipes shows this value halved, as hearts, in the
	 * lore.
	 */
	protected static long HEALTH_AMOUNT = 10;
	/**
	 * Messages go through util.parseColors when they are sent. BandageHandler replaces %NAME% with
	 * the other player's name.
	 */
	protected static String GOT_HEALED_MSG = "$aYou got healed by %NAME%";
	protected static String HEAL_MSG = "$aYou healed %NAME%";
	protected static String HEALED_SELF = "$aYou healed yourself";
	protected static String ITEM_NAME = "$6Bandage";
	/**
	 * Semicolons separate the lore lines: loadConfig splits them into ITEM_LORE_LIST, and
	 * registerRecipes fills in %AMOUNT%.
	 */
	protected static String ITEM_LORE = "$aRightclick a player to use;"
									  + "$aRestores %AMOUNT% hearts;"
									  + "$aLeft click to heal yourself";
	/**
	 * loadConfig appends without clearing.
	 */
	protected static ArrayList<String> ITEM_LORE_LIST = new ArrayList<String>(); // dynamic generated
	
	
	/**
	 * Generates the file when missing, then loads it, so every start ends with the loaded values.
	 */
	protected static void onStatup() { // only init #
		
		File f = new File(client.CPATH);
		File path = new File(client.MAINPATH);
		// mkdirs just returns false when the folder already exists, so repeated starts are not
		// affected.
		path.mkdirs(); // create dirs if not existing
		if(!f.exists()) {
			
			generateDefault();
		}
		loadConfig();
	}
	
	protected static void generateDefault() {
		
		File f = new File(client.CPATH);
		try {
			
			FileWriter writer = new FileWriter(f);
			writeLine(writer, "### Config for "+client.HEADER+" ###");
			writeLine(writer, "### @v"+client.VERSION+" ###");
			
			writeLine(writer, "# <-- General settings --> #");
			// Values are taken from the current static fields, so when this runs at startup,
			// before loadConfig, the file receives the built-in defaults.
			writeLine(writer, "DEBUG=" + DEBUG);
			writeLine(writer, "HEALTH_AMOUNT=" + HEALTH_AMOUNT);
			writeLine(writer, "# <-- Message settings --> #");
			writeLine(writer, "GOT_HEALED_MSG=" + GOT_HEALED_MSG);
			writeLine(writer, "HEAL_MSG=" + HEAL_MSG);
			writeLine(writer, "ITEM_NAME="+ITEM_NAME);
			writeLine(writer, "ITEM_LORE="+ITEM_LORE);
			writeLine(writer, "HEALED_SELF="+HEALED_SELF);
			
			writer.flush();
			writer.close();
			
			client.p("Generated new config");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The method is synchronized on the class, so concurrent readFile calls run one at a time.
	 */
	protected static synchronized ArrayList<PhantomProperty> readFile(String filepath) { // note, use a Wrapper class here to access
		
		File f = new File(filepath);
		if(f.exists()) {
			
			try {
				
				Properties prop = new Properties();
				FileInputStream s = new FileInputStream(f);
				
				try {
					prop.load(s);
				}finally{
					s.close();
				}
				ArrayList<PhantomProperty> ps = new ArrayList<PhantomProperty>(); 
				// Properties is a hash table, so the pairs come out in no fixed order. When a key
				// appears twice in the file, only its last value is kept.
				for(Enumeration<Object> props = prop.keys(); props.hasMoreElements();) {
					String k = (String) props.nextElement();
					String v = prop.getProperty(k);
					
					ps.add(new PhantomProperty(k,v));
				}
				
				return ps;
			} catch (IOException e) {
				
				client.error("Failed reading file '" + filepath + "': " + e.getMessage());
				// Returns null on any failure, including a missing file, so callers must check the
				// result before using it.
				return null;
			}
		}else{
			
			client.error("Failed reading file '" + filepath + "': file does not exist");
		}
		return null;
	}
	
	protected static void putProperty(PhantomProperty p, String filepath, boolean remove) {
		
		File f = new File(filepath);
		if(f.exists()) {
			
			Properties prop = new Properties();
			try {
				
				FileInputStream s = new FileInputStream(f);
				
				try {
					prop.load(s);
				}finally{
					s.close();
				}
				ArrayList<PhantomProperty> ps = new ArrayList<PhantomProperty>(); 
				for(Enumeration<Object> props = prop.keys(); props.hasMoreElements();) {
					String k = (String) props.nextElement();
					String v = prop.getProperty(k);
					
					ps.add(new PhantomProperty(k,v));
				}
				
				// save entries
				f.delete();
				FileWriter writer = new FileWriter(f);
				writeLine(writer, "### @v"+client.VERSION+" ###");
				
				for(int i = 0; i < ps.size(); i++) {
					
					// The key match ignores case even though Properties keys are case-sensitive,
					// so entries named KEY and key are both dropped.
					if(!ps.get(i).key.equalsIgnoreCase(p.key)) {
						
						writeLine(writer, ps.get(i).key+"="+ps.get(i).value);
					}
				}
				// When remove is true the key is only dropped; otherwise p is appended after the
				// remaining entries.
				if(!remove)
					writeLine(writer, p.key+"="+p.value);
				writer.flush();
				writer.close();
				client.p("Changes saved to file : " + filepath);
			} catch (IOException e) {
				
				client.p("Error while putting/editing/saving " + filepath);
			}
		}else{
			
			// When the file is missing, it is created containing only p, even if remove is true.
			try {
				
				FileWriter writer = new FileWriter(f);
				writeLine(writer, "### @v"+client.VERSION+" ###");
				writeLine(writer, p.key+"="+p.value);
				writer.flush();
				writer.close();
			} catch (IOException e) {
				
				client.p("error while creating " + filepath);
			}
		}
	}
	
	protected static void loadConfig() {
		
		Properties prop = new Properties();
		try {
			
			FileInputStream s = new FileInputStream(client.CPATH);
			
			try {
				prop.load(s);
			}finally{
				s.close();
			}
			
			// Missing string keys leave messages null; a missing DEBUG, ITEM_NAME or ITEM_LORE or a
			// non-numeric HEALTH_AMOUNT throws, is reported below and leaves later settings at defaults.
			DEBUG = util.toBoolean(prop.getProperty("DEBUG"));
			HEALTH_AMOUNT = Long.parseLong(prop.getProperty("HEALTH_AMOUNT"));
			GOT_HEALED_MSG = prop.getProperty("GOT_HEALED_MSG");
			HEAL_MSG = prop.getProperty("HEAL_MSG");
			// Only ITEM_NAME is color-parsed at load time; the messages are parsed each time they
			// are sent.
			ITEM_NAME = util.parseColors(prop.getProperty("ITEM_NAME"));
			ITEM_LORE = prop.getProperty("ITEM_LORE");
			HEALED_SELF = prop.getProperty("HEALED_SELF");
			
			for(String st : util.parseList(ITEM_LORE, ";"))
				ITEM_LORE_LIST.add(util.parseColors(st));
			client.p("Config loaded");
			
		} catch (Exception e) {
			
			// DEBUG holds whatever value it had before the failure, so a stack trace prints only
			// if DEBUG was already true or was parsed as true first.
			if(DEBUG)
				e.printStackTrace();
			client.p("An error occured while reading config. Please check syntax.");
		}
	}
	
	/**
	 * Appends the platform line separator; a write error goes to the caller's handler.
	 */
	protected static void writeLine(FileWriter w, String line) throws IOException {
		
		// line.separator ends lines with \r\n on Windows and \n elsewhere, and Properties.load
		// accepts both.
		w.write(line + System.getProperty("line.separator"));
	}
}
