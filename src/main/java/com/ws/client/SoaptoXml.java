/*
 * Moves each non-empty regular file from a fixed source folder to a fixed destination folder,
 * parsing each one as XML before moving it. getAllFileName lists the folder. moveFile tries a
 * rename and falls back to fileCopy followed by deleting the source. Files are moved unchanged,
 * and any exception ends the whole batch.
 */
package com.ws.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.utils.XMLUtils;

public class SoaptoXml {
	
	public void Trxml() throws Exception{
		int count = 0;
		String[] fileList = null; 
		String fileName = null;
		String temp = null;
		File fp= null;
	    String sourceDir = null;
	    String destDir = null;
	    int fileCount = 0;
	    String returnValue = null;
		  
	    
	    sourceDir="D://kcn//";
	    destDir = "C://kcn2//";
	    
		//파일 갯수 
		fileList = null;
        fileList = getAllFileName(sourceDir);
        // A missing folder or a non-directory gives null, which becomes an exception here. An
        // empty folder gives a zero-length array, and the loop then does nothing.
        if(fileList == null) throw new Exception(sourceDir+" not found");
        fileCount = fileList.length;
        
        // list() returns bare names, so a separator must sit between folder and name. The fixed
        // path already ends in '/', so this only matters if sourceDir changes.
        if(!sourceDir.endsWith("/") && !sourceDir.endsWith("\\")) {
            sourceDir += "/";
        }
        
        for(int j=0;j<fileCount;j++){
        	fp = new File(sourceDir+fileList[j]);
        	
	    	// Subdirectories and zero-length files are skipped and stay in the source folder.
	    	if(!fp.isDirectory()) {
	    		
	    		if(fp.length()>0){
		    		//파일읽기
	    			FileInputStream fis = new FileInputStream(fp);
	    			SOAPBodyElement reqSOAPBodyElements = new SOAPBodyElement();
		    		// Parsing comes before the move, so a file that is not well-formed XML throws
		    		// here. The loop then stops, and this file and all later ones stay in place.
		    		reqSOAPBodyElements = new SOAPBodyElement(XMLUtils.newDocument(fis).getDocumentElement());
		    		fis.close();
		    		
		    		returnValue=XMLUtils.ElementToString(reqSOAPBodyElements.getAsDOM());
		    		
		    		returnValue.getBytes();
		    		
		    	    // The destination keeps the same bare file name under destDir.
		    	    fileName = new String(fileList[j]);
		    	    
		    		//파일이동
		    		moveFile(sourceDir + fileList[j], destDir+fileName);
	    		}
	    	}
        }
		
	}
	
    /**
     * Returns null for a null path, a path that does not exist or a path that is not a directory.
     * Otherwise returns the names from File.list, whose order is not guaranteed.
     */
    public String[] getAllFileName(String dir) {
        
    	String[] fileList = null; 
        
        if(dir == null)
            return null;
        
        File fp= new File(dir); 
        if (!fp.exists() || !fp.isDirectory())
        	return null;

        fileList = fp.list();
        
        return fileList;
    }   
	
    /**
     * The rename is tried first. If it fails but the source is gone and the destination exists,
     * the move counts as done. If both exist, the destination is deleted, the rename retried, then
     * copy-and-delete is tried. If only the source exists, it is copied and deleted, and a failed
     * copy throws. If neither exists, the method returns false.
     */
    public boolean moveFile(String srcFile, String destFile) throws Exception{
        boolean flag = false;
        
        try {
            File src = new File(srcFile); 
            // 기존 이름
            
            File dest = new File(destFile); 
            // 새로운 이름
            flag = src.renameTo(dest); 
            //파일이름을 바꿈
            // 실패시
            
            if(flag) 
                return flag;
                    
            if(!src.exists() && dest.exists()) 
                return true;
            
            if(src.exists() && dest.exists()) {
                
                dest.delete();
                //기존 파일을 삭제하고 바뀔 파일이름을 기존파일명으로 다시 바꿈
                flag = src.renameTo(dest); 
                
                if(!flag) { // flag : 성공여부
                    
                    if(fileCopy(srcFile, destFile)) {
                        
                        flag = src.delete();
                        
                    }
                }

            } else if(src.exists() && !dest.exists()) {
                
                if(fileCopy(srcFile, destFile)) {
                    
                    flag = src.delete();
                    
                } else {
                    
                    // This exception is rethrown below, so callers see the failed move.
                    throw new Exception(srcFile+"=>"+destFile+" move fail");
                    
                }
                 
            }
            
            // After a copy fallback, flag tells whether the source was deleted.
            return flag;
        }catch(Exception e) {
                                    
            throw e;
            
        }
    }
    
    /**
     * Returns false without throwing when either file cannot be opened, closing whichever one did
     * open. Otherwise it copies with one transferTo call and closes both channels in finally,
     * which also closes their streams.
     */
    public boolean fileCopy(String oldFileName, String newFileName) throws Exception{
        
        FileChannel in = null, out = null;
        
        try {
            
            FileInputStream fileIn = null;
            
            try {
                
                fileIn = new FileInputStream(oldFileName);
                
            }catch(Exception e) {
            }
            
            FileOutputStream fileOut = null;
            
            try {
                
                fileOut = new FileOutputStream(newFileName);
                
            }catch(Exception e) {
            }
            
            if(fileIn == null || fileOut == null) {
                 if(fileIn != null) fileIn.close();
                 if(fileOut != null) fileOut.close();
                 return false;
            }
            
            in = fileIn.getChannel();
            out = fileOut.getChannel();
            
            // The transfer starts at offset 0 and asks for in.size() bytes. An empty source has
            // size 0 and leaves an empty destination file.
            in.transferTo(0, in.size(), out);
            
        }catch(Exception e) {
            
            throw e;
            
        }finally {
            
            if(in != null) {
                try{in.close();} catch(Exception e) {}
            }
             
            if(out != null) {
                try{out.close();} catch(Exception e) {}
            }
            
        }
        
        return true;
    }	
	
	
    /**
     * Runs one batch, and any exception propagates out of main.
     */
    public static void main(String[] args) throws Exception{
    	
    	SoaptoXml tr = new SoaptoXml();
				
		try{
			tr.Trxml();
		}catch(Exception ee){
            throw ee;			
		}				
	}  	
}
