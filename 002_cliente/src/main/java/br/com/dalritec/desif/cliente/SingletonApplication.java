/*
 * Stops a second copy of the application from running by taking an OS file lock on a hidden file
 * in the user's home folder. isInstantiated opens the file and tries the lock. On success it keeps
 * the file, channel and lock in static fields and registers a shutdown hook that releases them and
 * deletes the file. Every call shares those static fields, so a later call replaces them. hasFile
 * is a separate check that a path names an existing regular file.
 */
package br.com.dalritec.desif.cliente;

import com.im.imjutil.logging.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public final class SingletonApplication
{
    private static File file;
    private static FileLock lock;
    private static FileChannel channel;    
    
    
    private SingletonApplication(){        
    }
    
    

    public static boolean isInstantiated(String applicationName)
    {
        boolean yetInstantiated = false;
        try
        {
            // For example, applicationName "desif" gives the file ".desif.lock" under user.home.
            file = new File(System.getProperty("user.home"), "." + applicationName + ".lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            try
            {
                // tryLock returns null when another process holds the lock. Throwing here sends
                // that case to the same catch as a lock already held inside this JVM.
                lock = channel.tryLock();
                if (lock == null)
                {
                    throw new OverlappingFileLockException();
                }
                releaseLockOnExit();
            }
            catch (OverlappingFileLockException o)
            {
                // Closing the channel on failure leaves the other instance's lock untouched and
                // frees this process's handle.
                closeLock();
                yetInstantiated = true;
            }
        }
        catch (Exception e)
        {
            // A failure to open or lock the file is also reported as "already running", so the
            // caller will not start a second copy.
            yetInstantiated = true;
            e.printStackTrace();
        }
        return yetInstantiated;
    }

    private static void releaseLockOnExit()
    {
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            @Override
            public void run()
            {
                // The lock is released before the file is deleted.
                closeLock();
                deleteFile();
            }
        });
    }

    private static void deleteFile()
    {
        try
        {
            file.delete();
        }
        catch (Exception e)
        {
        }
    }

    private static void closeLock()
    {
        try
        {
            // Exceptions are swallowed because the lock can be null, for example after a failed
            // tryLock, or already released.
            lock.release();
        }
        catch (Exception e)
        {
        }

        try
        {
            channel.close();
        }
        catch (Exception e)
        {
        }
    }
    /**
	 * Check it exists a file on the parameterized path
	 *
	 * @param filename filename
	 * @return true if file exists
	 */
	public static boolean hasFile(String filename){
		try {
			File f = new File(filename);
			// A directory with that name returns false.
			return f.exists() && f.isFile();
		} catch (Exception ex){
			Logger.error( ex );
			return false;
		}
	}
}
