package venus.card.sourceData;

/**
 * A parsed response that records when its JSON parsing started and stopped.
 */
public interface IQOSTime {
    long _getStartTime();

    long _getStopTime();

    void _setStartTime(long l);

    void _setStopTime(long l);
}
