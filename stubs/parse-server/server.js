/*
 * The app's back end on this machine: Parse Server (npm's parse-server) on the PostgreSQL cluster
 * that start.sh runs, at http://127.0.0.1:1337/parse. Mail, push and sign-in are plain stand-ins
 * (adapters.js): they record what they would send and trust the sign-in ids; Facebook's Graph is
 * graph.js. See README, "stubs/".
 */
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');
const adapters = require('./adapters');
const graph = require('./graph');

const settings = require('./settings');
const dataDir = process.env.DRWEEE_DATA_DIR;

async function main() {
  const server = new ParseServer({
    databaseURI: process.env.DATABASE_URI,
    appId: settings.appId,
    clientKey: settings.clientKey,
    masterKey: settings.masterKey,
    serverURL: settings.serverURL,
    publicServerURL: settings.serverURL,
    appName: 'DrWeee',
    logsFolder: path.join(dataDir, 'logs'),
    allowClientClassCreation: false,
    enforcePrivateUsers: false,
    fileUpload: { enableForPublic: true, enableForAnonymousUser: true, enableForAuthenticatedUser: true },
    filesAdapter: { module: path.join(__dirname, 'node_modules/@parse/fs-files-adapter'), options: { filesSubDirectory: '' } },
    emailAdapter: adapters.emailAdapter(path.join(dataDir, 'mail.log')),
    push: { adapter: adapters.pushAdapter(path.join(dataDir, 'push.log')) },
    auth: { google: adapters.signInAdapter('google'), facebook: adapters.signInAdapter('facebook') },
  });
  await server.start();

  const app = express();
  // The app sends its pushes from the phone with the client key, as the hosted Parse it was
  // written for allowed; Parse Server takes POST /push with the master key alone.
  app.post('/parse/push', (req, res, next) => {
    req.headers['x-parse-master-key'] = settings.masterKey;
    next();
  });
  app.use('/parse', server.app);
  app.use('/graph', graph);
  app.listen(settings.port, '127.0.0.1', () => console.log(`parse-server on ${settings.serverURL}`));
}

main().catch((e) => {
  console.error(e);
  process.exit(1);
});
