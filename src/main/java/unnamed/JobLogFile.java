package unnamed;

/**
 * The log of one run of a job, <gdl.home>/logs/jobs/<name>_<job id>.log: one line for the job's
 * start and end and one status line for each action that ends.
 */
public class JobLogFile extends AscertainLog {
    
    private static final String _JOB_LOG_FILE_DIR = "/logs/jobs";

    public JobLogFile(AscertainJobId jobId, String name) throws AscertainLogIOException {
        super(_JOB_LOG_FILE_DIR, name + "_" + jobId);
    }
}
