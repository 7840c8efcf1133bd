// Stand-in for Compose UI's PositionCalculator (not served here): maps screen positions to local ones.
package input;

public interface ScreenPositionMapper {
    long screenToLocal(long position);
}
