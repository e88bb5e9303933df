package uk.co.teldabex.ascertain.gdl.jobs.log;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ActionQueue;
import unnamed.ActionTreeNode;
import unnamed.AscertainLog;
import unnamed.AscertainLogIOException;
import unnamed.JobLogFile;

/**
 * A class to contain information about log file for recording the progress of actions
 * - and to write actual entries to the log file.
 * Its file is <gdl.home>/logs/actions/<job log name>/<action code>_<instance index>.log.
 */

public class ActionLogFile extends AscertainLog {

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
        super(_ACTION_LOG_FILE_DIR, getFileName(jobLogFile.getName(), actionNode.getAction().getCode(), null, actionNode.getIndex()));
        this.actionNode = actionNode;
        this.actionParams = actionParams;
        this.actionDescription = actionNode.getAction().getDescription();
        if (isNewFile) {
            writeHeader();
        } else {
            writeLine(new Date(), "Action started again: " + actionDescription);
        }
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
        return jobFile + "/" + actionDescription + (queueName != null ? "_" + queueName : "") + "_" + repeat;
    }

    /**
     * Update the job log, and return the previous hash
     */
    public String insertHash()
    {        
        String previousHash = lastHash;
        lastHash = Integer.toHexString(Objects.hash(getLogFile(), System.nanoTime()));
        writeLine(new Date(), "#" + lastHash);
        return previousHash;
    }

    /**
     * Write the log file header recording information about the action
     */
    protected void writeHeader()
    {       
        writeLine(new Date(), "Action: " + actionDescription);
        writeLine(new Date(), "Log file: " + getLogFile().getPath());
        writeLine(new Date(), "Action code: " + actionNode.getAction().getCode() + ", instance " + actionNode.getIndex());
        writeParameters(actionParams);
        writeInputQueues(actionNode);
        writeDownstreamQueues(actionNode);
    }



    /**
     * Prints the map of parameters to this action's log file
     * @param parameters
     */
    private void writeParameters(Map<String, String> parameters)
    {        
        writeLine(new Date(), "Parameters:");
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            writeLine(new Date(), "    " + parameter.getKey() + " " + parameter.getValue());
        }
    }

    /**
     * Write info about the messages that are consumable
     */
    void writeInputQueues(ActionTreeNode actionNode)    
    {        
        for (ActionQueue queue : actionNode.getAction().getInputs()) {
            writeLine(new Date(), "Input queue: " + queue.getQueue() + " (atoms under " + queue.getId() + ")");
        }
    }

    /**
     * write info about the messages that are consumable (output messages)
     */
    void writeDownstreamQueues(ActionTreeNode actionNode)    
    {
        List<ActionQueue> outputs = actionNode.getAction().getOutputs();
        for (int index = 0; index < outputs.size(); index++) {
            writeLine(new Date(), "Output queue " + index + ": " + outputs.get(index).getQueue());
        }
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
        somethingLogged = true;
        super.writeLine(date, description);
    }


    /**
     * Close the actor log file
     */
    public void closeFile() throws AscertainLogIOException
    {        
        synchronized (this) {
            if (!closeInProgress) {
                writeLine(new Date(), ACTION_COMPLETE_MESSAGE);
                super.closeFile();
            }
        }
    }



    public String getLastHash()
    {
        return lastHash;
    }
}
