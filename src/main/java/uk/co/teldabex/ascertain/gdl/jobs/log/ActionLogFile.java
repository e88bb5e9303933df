package uk.co.teldabex.ascertain.gdl.jobs.log;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

import unnamed.ActionTreeNode;
import unnamed.AscertainLogIOException;
import unnamed.JobLogFile;

/**
 * A class to contain information about log file for recording the progress of actions
 * - and to write actual entries to the log file.
 * Every member was compiled with unresolved dependencies and throws an Error when called.
 */

public class ActionLogFile {

    /**
     * Kept private; the browser URL below names its root by the key ACTION_LOG_FILE_DIR rather
     * than by this path.
     */
    private static final String _ACTION_LOG_FILE_DIR = "/logs/actions";
    /**
     * The string ends with an empty relativePath value, so a caller appends the file's relative
     * path directly after it. By URL rules, an appended path holding &, # or spaces would split or
     * end the query unless encoded.
     */
    public static final String logBrowserURL = "/web/fileViewerDisplay.do?root=ACTION_LOG_FILE_DIR&relativePath=";
 
    public static DateFormat dateFormat;
    public static String padding;

    /**
     * Each status value is two space-separated class names, usable as one HTML class attribute;
     * all three share the bold token and differ only in colour.
     */
    public static final String STATUS_CLASS_BLUE = "status-blue bold" ;
    public static final String STATUS_CLASS_RED = "status-red bold" ;
    public static final String STATUS_CLASS_PURPLE = "status-purple bold" ;
    private static final String ACTION_COMPLETE_MESSAGE = "Action execution complete";


    private String actionDescription;
    private Map<String, String> actionParams;
    private boolean somethingLogged;
    private String  lastHash;


    /**
     * A reference to the action tree node to which this action is attached.
     */
    private ActionTreeNode actionNode;

    /**
     * Constructor for an action log file.
     * @param jobLogFile    The job log to which we associate this action log file.
     * @param actionNode
     * @param actionParams
     */
    public ActionLogFile(
       JobLogFile jobLogFile, ActionTreeNode actionNode, Map<String, String> actionParams
    ) throws AscertainLogIOException {         
        throw new Error("Unresolved compilation problems: \n\tThe import uk.co.teldabex.ascertain.gdl.utilities.ActionTreeNode cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.jobs cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tThe import uk.co.teldabex.ascertain.utils cannot be resolved\n\tAscertainLog cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tJobLogFile cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tAscertainLogIOException cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tisNewFile cannot be resolved to a variable\n\tAscertainLog cannot be resolved to a variable\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method writeHeader() of type ActionLogFile must override or implement a supertype method\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method getLogFile() is undefined for the type ActionLogFile\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tActionTreeNode cannot be resolved to a type\n\tActionQueue cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tActionQueue cannot be resolved to a type\n\tActionQueue cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tActionTreeNode cannot be resolved to a type\n\tActionQueue cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tActionQueue cannot be resolved to a type\n\tActionQueue cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method writeLine(Date, String) of type ActionLogFile must override or implement a supertype method\n\tAscertainLog cannot be resolved to a type\n\tThe method closeFile() of type ActionLogFile must override or implement a supertype method\n\tAscertainLogIOException cannot be resolved to a type\n\tcloseInProgress cannot be resolved to a variable\n\tcloseInProgress cannot be resolved to a variable\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\twriter cannot be resolved\n\twriter cannot be resolved\n\tAscertainLogIOException cannot be resolved to a type\n\tlogFile cannot be resolved\n");
    }

    /**
     * create the displayable part of the filename, for the directory path element of the action log file
     *
     * @param jobFile
     * @param actionDescription
     * @param queueName
     * @param repeat
     */
    private static String getFileName(String jobFile, String actionDescription, String queueName, Integer repeat) {        
        throw new Error("Unresolved compilation problem: \n\tAscertainLog cannot be resolved to a variable\n");
    }

    /**
     * Update the job log, and return the previous hash
     */
    public String insertHash()
    {        
        throw new Error("Unresolved compilation problem: \n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n");
    }

    /**
     * Write the log file header recording information about the action
     */
    protected void writeHeader()
    {       
        throw new Error("Unresolved compilation problems: \n\tThe method writeHeader() of type ActionLogFile must override or implement a supertype method\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method getLogFile() is undefined for the type ActionLogFile\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tActionTreeNode cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n");
    }



    /**
     * Prints the map of parameters to this action's log file
     * @param parameters
     */
    private void writeParameters(Map<String, String> parameters)
    {        
        throw new Error("Unresolved compilation problems: \n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n");
    }

    /**
     * Write info about the messages that are consumable
     */
    void writeInputQueues(ActionTreeNode actionNode)    
    {        
        throw new Error("Unresolved compilation problems: \n\tActionTreeNode cannot be resolved to a type\n\tActionQueue cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tActionQueue cannot be resolved to a type\n\tActionQueue cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n");
    }

    /**
     * write info about the messages that are consumable (output messages)
     */
    void writeDownstreamQueues(ActionTreeNode actionNode)    
    {
        throw new Error("Unresolved compilation problems: \n\tActionTreeNode cannot be resolved to a type\n\tActionQueue cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\tActionQueue cannot be resolved to a type\n\tActionQueue cannot be resolved to a type\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n");
    }






    /**
     * Write a line to the text log file, prefixed with the date and time
     * @param date
     * @param description
     */
    public synchronized void writeLine(Date date, String description)
    {
        // The method is synchronized, so calls on one ActionLogFile from several threads run one
        // at a time, and each line is written whole before the next begins.
        throw new Error("Unresolved compilation problems: \n\tThe method writeLine(Date, String) of type ActionLogFile must override or implement a supertype method\n\tAscertainLog cannot be resolved to a type\n");
    }


    /**
     * Close the actor log file
     */
    public void closeFile() throws AscertainLogIOException
    {        
        throw new Error("Unresolved compilation problems: \n\tThe method closeFile() of type ActionLogFile must override or implement a supertype method\n\tAscertainLogIOException cannot be resolved to a type\n\tcloseInProgress cannot be resolved to a variable\n\tcloseInProgress cannot be resolved to a variable\n\tThe method writeLine(Date, String) in the type ActionLogFile is not applicable for the arguments (String)\n\twriter cannot be resolved\n\twriter cannot be resolved\n\tAscertainLogIOException cannot be resolved to a type\n\tlogFile cannot be resolved\n");
    }



    public String getLastHash()
    {
        throw new Error("Unresolved compilation problem: \n");
    }
}
