/*
 * Keeps ping-pong rows per msisdn in step with donor, recipient and porting requests as they are
 * inserted or updated. Each public entry point gets the DataSource from ServiceLocator and asks
 * the matching request DAO to map the request's stato to one of the three state constants. It then
 * builds a PingPongDTO tagged with processo "D", "R" or "P". Donor and recipient requests share
 * processCommonInsert and processCommonUpdate, while porting handles its insert inline. Paths that
 * count rows before writing call lockPPByMsisdn first, so the count and the writes that follow
 * concern the locked msisdn.
 */
package it.zentera.dbcgo.service;

import it.zentera.dbcgo.dao.DonorReqDAO;
import it.zentera.dbcgo.dao.PingPongDAO;
import it.zentera.dbcgo.dao.PortingReqDAO;
import it.zentera.dbcgo.dao.RecipientReqDAO;
import it.zentera.dbcgo.sync.dto.DonorReqDTO;
import it.zentera.dbcgo.sync.dto.PingPongDTO;
import it.zentera.dbcgo.sync.dto.PortingReqDTO;
import it.zentera.dbcgo.sync.dto.RecipientReqDTO;

import javax.sql.DataSource;

public class PingPongManager {

	/**
	 * Values that getStateType of the request DAOs is expected to return; every switch in this
	 * class throws a RuntimeException for any other value.
	 */
	public static final int STATE_ACTIVE		        = 0;
	public static final int STATE_FINAL_POSITIVE        = 1;
	public static final int STATE_FINAL_NEGATIVE        = 2;
	
	/**
	 * ping-pong DONOR
	 * @param donorReqDTO
	 * @throws Exception
	 */
	public void processDonorInsert(DonorReqDTO donorReqDTO) throws Exception {
		int stateType = -1;
		PingPongDTO pingPongDTO = null;
		DataSource ds = ServiceLocator.getInstance().getDataSource();
		DonorReqDAO dao = new DonorReqDAO(ds);
		stateType = dao.getStateType(donorReqDTO.stato);
		// terminato starts as false here, but processCommonInsert overwrites it before any row is
		// inserted, and the update path sets the flag explicitly.
		pingPongDTO = getPingPongDTO(donorReqDTO,false);
		processCommonInsert(ds, pingPongDTO, stateType);
	}

	/**
	 * ping-pong DONOR Update
	 * @param donorReqDTO
	 * @throws Exception
	 */
	public void processDonorUpdate(DonorReqDTO donorReqDTO) throws Exception {
		int stateType = -1;
		PingPongDTO pingPongDTO = null;
		DataSource ds = ServiceLocator.getInstance().getDataSource();
		DonorReqDAO dao = new DonorReqDAO(ds);
		stateType = dao.getStateType(donorReqDTO.stato);
		pingPongDTO = getPingPongDTO(donorReqDTO,false);
		processCommonUpdate(ds, pingPongDTO, stateType);
	}

	/**
	 * ping-pong recipient
	 * @param recipientReqDTO
	 */
	public void processRecipientInsert(RecipientReqDTO recipientReqDTO) throws Exception {
		int stateType = -1;
		PingPongDTO pingPongDTO = null;
		DataSource ds = ServiceLocator.getInstance().getDataSource();
		RecipientReqDAO dao = new RecipientReqDAO(ds);
		stateType = dao.getStateType(recipientReqDTO.stato);
		pingPongDTO = getPingPongDTO(recipientReqDTO,false);
		processCommonInsert(ds, pingPongDTO, stateType);
	}
	
	/**
	 * ping-pong recipient
	 * @param recipientReqDTO
	 */
	public void processRecipientUpdate(RecipientReqDTO recipientReqDTO) throws Exception {
		int stateType = -1;
		PingPongDTO pingPongDTO = null;
		DataSource ds = ServiceLocator.getInstance().getDataSource();
		RecipientReqDAO dao = new RecipientReqDAO(ds);
		stateType = dao.getStateType(recipientReqDTO.stato);
		pingPongDTO = getPingPongDTO(recipientReqDTO,false);
		processCommonUpdate(ds, pingPongDTO, stateType);
	}
		
	/**
	 * For active and positive-final states, locks the msisdn and counts final requests for it with
	 * this idRichiesta. With 0, nothing is written. With 1, that final request is first copied in
	 * through insertPPReqFromFinalByMsisdn and then the new row is inserted. With 2 or more, only
	 * the new row is inserted. Negative-final inserts nothing.
	 */
	private void processCommonInsert(DataSource ds, PingPongDTO dto, int stateType) throws Exception {
		int count = -1;
		PingPongDAO pingPongDAO = new PingPongDAO(ds);
		switch(stateType) {
			case STATE_ACTIVE:
				pingPongDAO.lockPPByMsisdn(dto.getMsisdn());
				count = pingPongDAO.countFinalReqByMsisdn(dto.getMsisdn(),dto.getIdRichiesta());
				switch(count) {
					case 0:
						// no final
						break;
					case 1:
						// 1 final
						pingPongDAO.insertPPReqFromFinalByMsisdn(dto.getMsisdn(),dto.getIdRichiesta(),dto.getCodiceOperatoreDonating(),dto.getCodiceOperatoreRecipient());
						// Active rows are stored as not terminated with a null dataOperazione,
						// which discards the request's dataTransizioneStato.
						dto.setTerminato(false); // active
						dto.setDataOperazione(null); // active
						pingPongDAO.insertPPReq(dto);
						break;
					default:
						// many final
						dto.setTerminato(false); // active
						dto.setDataOperazione(null); // active
						pingPongDAO.insertPPReq(dto);
				}
				break;
			case STATE_FINAL_POSITIVE:
				pingPongDAO.lockPPByMsisdn(dto.getMsisdn());
				count = pingPongDAO.countFinalReqByMsisdn(dto.getMsisdn(),dto.getIdRichiesta());
				switch(count) {
					case 0:
						// no final
						break;
					case 1:
						// 1 final
						pingPongDAO.insertPPReqFromFinalByMsisdn(dto.getMsisdn(),dto.getIdRichiesta(),dto.getCodiceOperatoreDonating(),dto.getCodiceOperatoreRecipient());
						// Unlike the active case, dataOperazione keeps the request's transition
						// date and the row is marked terminated.
						dto.setTerminato(true);
						pingPongDAO.insertPPReq(dto);
						break;
					default:
						// many final
						dto.setTerminato(true);
						pingPongDAO.insertPPReq(dto);
				}
				break;
			case STATE_FINAL_NEGATIVE:
				break;
			default:
				throw new RuntimeException("Unsupported state type.");
		}
		
	}

	/**
	 * Active does nothing. Positive-final marks the row for this idRichiesta and processo as
	 * terminated and sets its date, but only when exactly one such row exists. Negative-final
	 * locks the msisdn, deletes that single row, and then deletes the msisdn's rows if exactly one
	 * is left. For example, with rows A and B, a negative outcome for B deletes B, the count
	 * becomes 1, and A is deleted as well.
	 */
	private final void processCommonUpdate(DataSource ds, PingPongDTO dto, int stateType) throws Exception {
		int count = -1;
		PingPongDAO pingPongDAO = null;
		switch(stateType) {
			case STATE_ACTIVE:
				break;
			case STATE_FINAL_POSITIVE:
				pingPongDAO = new PingPongDAO(ds);
				// A count of 0 or 2 or more leaves the rows untouched, with no error raised.
				count = pingPongDAO.countPPReqByIdRichiesta(dto.getIdRichiesta(), dto.getProcesso());
				if(count == 1) {
					pingPongDAO.updatePPReqTerminato(dto.getIdRichiesta(), dto.getProcesso(), true);
					pingPongDAO.updatePPDataOperazione(dto.getIdRichiesta(), dto.getProcesso(), dto.getDataOperazione());
				}
				break;
			case STATE_FINAL_NEGATIVE:
				pingPongDAO = new PingPongDAO(ds);
				pingPongDAO.lockPPByMsisdn(dto.getMsisdn());
				count = pingPongDAO.countPPReqByIdRichiesta(dto.getIdRichiesta(), dto.getProcesso());
				if(count == 1) {
					pingPongDAO.deletePPReqByIdRichiesta(dto.getIdRichiesta(), dto.getProcesso());
					count = pingPongDAO.countPPReqByMsisdn(dto.getMsisdn());
					if(count == 1) {
						pingPongDAO.deletePPReqByMsisdn(dto.getMsisdn());
					}
				}
				break;
			default:
				throw new RuntimeException("Unsupported state type:"+stateType);
		}
	}

	/**
	 * PORTING (ping-pong controllo processo di donaring e processo di recipient)
	 * 
	 * @param portingReqDTO
	 */
	public void processPortingInsert(PortingReqDTO portingReqDTO) throws Exception {
		int stateType = -1;
		int count = -1;
		// The porting DTO is built with terminato true and, unlike the common insert path, is
		// never altered, so every porting row is inserted as terminated with its transition date.
		PingPongDTO dto = getPingPongDTO(portingReqDTO,true);
		DataSource ds = ServiceLocator.getInstance().getDataSource();
		PortingReqDAO dao = new PortingReqDAO(ds);			
		PingPongDAO pingPongDAO = new PingPongDAO(ds);
		stateType = dao.getStateType(portingReqDTO.stato);
		switch(stateType) {
			case STATE_ACTIVE:
				break;
			case STATE_FINAL_POSITIVE:
				pingPongDAO.lockPPByMsisdn(dto.getMsisdn());
				count = pingPongDAO.countFinalReqByMsisdn(dto.getMsisdn(),dto.getIdRichiesta());
				switch(count) {
					// Returns at once when no final request exists, so nothing is inserted for
					// this msisdn.
					case 0:
						// no final
						return; // fuori dal ping pong non faccio nulla
					case 1:
						// 1 final
						pingPongDAO.insertPPReqFromFinalByMsisdn(dto.getMsisdn(),dto.getIdRichiesta(),dto.getCodiceOperatoreDonating(),dto.getCodiceOperatoreRecipient());
						pingPongDAO.insertPPReq(dto);
						break;
					default:
						// many final
						pingPongDAO.insertPPReq(dto);
						break;
				}
				break;
			case STATE_FINAL_NEGATIVE:
				break;
			default:
				throw new RuntimeException("Unsupported state type:"+stateType);
		}		
	}

	/**
	 * The three getPingPongDTO overloads copy the effective donating and recipient operator codes,
	 * transition date, id and msisdn from the request. The processo letter records the source, and
	 * processCommonUpdate uses it together with idRichiesta to find rows.
	 */
	private final PingPongDTO getPingPongDTO(DonorReqDTO donorReqDTO, boolean terminato) {
		PingPongDTO pingPongDTO = new PingPongDTO();
		pingPongDTO.setCodiceOperatoreDonating(donorReqDTO.codiceOperatoreDonEffettivo);
		pingPongDTO.setCodiceOperatoreRecipient(donorReqDTO.codiceOperatoreRecEffettivo);
		pingPongDTO.setDataOperazione(donorReqDTO.dataTransizioneStato);
		pingPongDTO.setIdRichiesta(donorReqDTO.idRichiesta);
		pingPongDTO.setMsisdn(donorReqDTO.msisdn);
		pingPongDTO.setProcesso("D");
		pingPongDTO.setTerminato(terminato);
		return pingPongDTO;
	}

	private final PingPongDTO getPingPongDTO(RecipientReqDTO recipientReqDTO, boolean terminato) {
		PingPongDTO pingPongDTO = new PingPongDTO();
		pingPongDTO.setCodiceOperatoreDonating(recipientReqDTO.codiceOperatoreDonEffettivo);
		pingPongDTO.setCodiceOperatoreRecipient(recipientReqDTO.codiceOperatoreRecEffettivo);
		pingPongDTO.setDataOperazione(recipientReqDTO.dataTransizioneStato);
		pingPongDTO.setIdRichiesta(recipientReqDTO.idRichiesta);
		pingPongDTO.setMsisdn(recipientReqDTO.msisdn);
		pingPongDTO.setProcesso("R");
		pingPongDTO.setTerminato(terminato);
		return pingPongDTO;
	}

	private final PingPongDTO getPingPongDTO(PortingReqDTO portingReqDTO, boolean terminato) {
		PingPongDTO pingPongDTO = new PingPongDTO();
		pingPongDTO.setCodiceOperatoreDonating(portingReqDTO.codiceOperatoreDonEffettivo);
		pingPongDTO.setCodiceOperatoreRecipient(portingReqDTO.codiceOperatoreRecEffettivo);
		pingPongDTO.setDataOperazione(portingReqDTO.dataTransizioneStato);
		pingPongDTO.setIdRichiesta(portingReqDTO.idRichiesta);
		pingPongDTO.setMsisdn(portingReqDTO.msisdn);
		pingPongDTO.setProcesso("P");
		pingPongDTO.setTerminato(terminato);
		return pingPongDTO;
	}

}
