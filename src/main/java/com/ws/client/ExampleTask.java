package com.ws.client;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExampleTask  implements Runnable{


		@Override
		public void run(){
			String filename = null;
	    	System.out.println("Task Thread Name "+Thread.currentThread().getName());
	   	    System.out.println("Task 현재 쓰레드 활동갯수 : "+Thread.activeCount());	 

	   	WSClientReQMSG wmmapas = new WSClientReQMSG();
	  	 String value =wmmapas.mapasTest();
	  	System.out.println("====================================================================================");
	  	System.out.println("Task Thread Name "+Thread.currentThread().getName()+ " EndTime : "+new Date());
	  	System.out.println("=====================================================================================");
	
		byte[] data = value.getBytes();
		System.out.println(data.length);
	
		try{
			saveFile(getfilename(filename),data);
		}catch(Exception e){
			e.printStackTrace();
		}
			
	}
	
		/**
		 * The argument is ignored and the name comes only from the current time. HH is a 24-hour
		 * clock, so morning and afternoon times give different digits. SSSS pads milliseconds to
		 * four digits, e.g. 123 ms becomes 0123. Two calls in the same millisecond give the same
		 * name.
		 */
		public String getfilename(String sFilename){
			    SimpleDateFormat _secformatter = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
			    Date currentTime = new Date();
			    String _ssecdateString = _secformatter.format(currentTime);
			    String filename = _ssecdateString+".txt";
			    return filename;
		}

		/**
		 * An existing file with this name is deleted and replaced. Any failure is rethrown as a
		 * plain "write fail" exception without its cause.
		 */
		public boolean saveFile(String sFilename,byte data[]) throws Exception{
			BufferedOutputStream writer = null;
			File fp=null;


			try {

			fp = new File(sFilename);
			if(fp.exists()) {

			fp.delete();

			}

			writer = new BufferedOutputStream(new FileOutputStream(sFilename));

			writer.write(data);


			writer.flush();

			writer.close();

			// Clearing writer keeps the catch block from closing it a second time.
			writer = null;

			return true;
			} catch (Exception e) {

			if(writer != null) { try{writer.close();} catch(Exception ee) {} }

			throw new Exception("write fail");

			}
			}

		

}
